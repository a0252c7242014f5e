/*
 * Shows the distribution screen inside a SaleLayout and adds a top-bar share button.
 * startSaleActivity is the entry point, and it sends users who are not logged in to the login flow
 * instead. Sharing reads the registration link from preferences when the button is tapped, then
 * hands a filled ShareMessageData to UMShareManager.
 */
package com.example.administrator.gst.ui.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.administrator.gst.R;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.manager.share.ShareMessageInfo;
import com.example.administrator.gst.manager.share.UMShareManager;
import com.example.administrator.gst.utils.LinkUtils;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.brinetor.app.base.BaseActivity;

public class NewSaleActivity extends BaseActivity {
	private SaleLayout mLayout;
	private UMShareManager mUmShareManager;
	public String mShareLinkurl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_new);
		initView();
	}

	private void initView() {
		initTitle();
		mLayout= (SaleLayout) findViewById(R.id.main_content);
	}
	private void initTitle() {
		this.setTopBarTitle("分销中心");
		this.setTopBarLeftButton(R.drawable.ic_white_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.setTopBarRightIconButton(R.drawable.ic_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link is re-read on every tap, so a link stored after the screen opened is
				// still used; with no stored link the tap does nothing.
				mShareLinkurl = PreferencesUtils.getShareRegUrl(NewSaleActivity.this);
				if (!TextUtils.isEmpty(mShareLinkurl)) {
					// The share manager is built on first use and reused for later taps.
					if (mUmShareManager == null) {
						mUmShareManager = new UMShareManager(NewSaleActivity.this);
					}
					ShareMessageInfo.ShareMessageData shareData = new ShareMessageInfo.ShareMessageData();
					shareData.resId = R.mipmap.ic_launcher;
					// The image field is a String, so the drawable resource id is passed as its
					// decimal text.
					shareData.image = R.mipmap.icon_share+"";
					shareData.link = mShareLinkurl;
					shareData.message = getResources().getString(R.string.app_describer);
					shareData.title = "果善堂-诚邀您的加入";
					mUmShareManager.showSharePlatForm(shareData);
				}
			}
		});
	}
	/**
	 * Login is checked here before starting the activity, so callers need no check of their own.
	 */
	public static void startSaleActivity(Context context){
		if (UserInfoManager.getInstance(context).isLogin()) {
			context.startActivity(new Intent(context, NewSaleActivity.class));
		} else {
			LinkUtils.startToLogin(context);
		}
	}

}
