/*
 * Shares a web link to WeChat through the Umeng share SDK from the given Activity.
 * showSharePlatForm asks the user to pick a target in a dialog and passes that target's key to
 * SharePlatForm. SharePlatForm builds a web card with title, description and an optional
 * thumbnail, then sends it. A single listener reports success, failure or cancel with a toast.
 */
package com.example.administrator.gst.manager.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.administrator.gst.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享：微信好友 "wx"、微信朋友圈 "friend"
 */
public class UMShareManager {

    private Activity mActivity;

    public UMShareManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 先选平台再分享
     */
    public void showSharePlatForm(final ShareMessageInfo.ShareMessageData data) {
        String[] platforms = {mActivity.getString(R.string.share_wechat), mActivity.getString(R.string.share_circle)};
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.share_to)
                .setItems(platforms, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the chat option and maps to "wx". Any other index maps to
                        // "friend", the circle option.
                        SharePlatForm(data, which == 0 ? "wx" : "friend");
                    }
                })
                .show();
    }

    public void SharePlatForm(ShareMessageInfo.ShareMessageData data, String platform) {
        UMWeb web = new UMWeb(data.link);
        web.setTitle(data.title);
        web.setDescription(data.message);
        UMImage thumb = getThumb(data);
        if (thumb != null) {
            web.setThumb(thumb);
        }
        new ShareAction(mActivity)
                .setPlatform(TextUtils.equals(platform, "friend") ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(mShareListener)
                .share();
    }

    // image 为网址，或图片资源 id 的字符串；都没有时用 resId
    private UMImage getThumb(ShareMessageInfo.ShareMessageData data) {
        // A digits-only string such as "42" is parsed to an int and used as a resource id. Any
        // other non-empty string is used as an image address. resId is consulted only when image
        // is empty, and returning null leaves the card without a thumbnail.
        if (!TextUtils.isEmpty(data.image)) {
            if (TextUtils.isDigitsOnly(data.image)) {
                return new UMImage(mActivity, Integer.parseInt(data.image));
            }
            return new UMImage(mActivity, data.image);
        }
        return data.resId != 0 ? new UMImage(mActivity, data.resId) : null;
    }

    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, R.string.share_success, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity, R.string.share_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
        }
    };
}
