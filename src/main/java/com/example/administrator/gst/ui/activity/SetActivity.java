/*
 * Settings screen that shows the app version, offers a service info page and image-cache clearing,
 * and shows logout only to logged-in users. On creation it starts a daemon thread that measures
 * the fresco_image_cache folder under the app cache directory and posts the rounded size to
 * mHandler as MSG_CACHE. Clearing runs on a separate thread that deletes that folder's files,
 * clears Fresco's memory caches, then sends MSG_CLEAR. Both worker threads hand their results to
 * mHandler instead of touching views, so the cache label and toast are only written from the
 * handler.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.ui.activity.person.InFoActivity;
import com.example.administrator.gst.utils.FileUtils;
import com.example.administrator.gst.utils.LinkUtils;
import com.example.administrator.gst.utils.UserLoginOut;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.utils.AndroidDevice;
import com.brinetor.app.utils.AppLog;
import com.brinetor.app.utils.StatusBarUtil;

import java.io.File;
import java.text.DecimalFormat;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    //标题行的信息
    private TextView mTvVersicode;
    private LinearLayout mLlytService, mLlytClear;
    private TextView mTextCacha, mTvLoginOut;

    private String mTel;

    /*清除缓存线程的code*/
    public static final int MSG_CLEAR = 0;
    public static final int MSG_CACHE = 1;
    private Thread mCacheThread;
    /*缓存大小*/
    public double mCachesize;

    /**
     * A Handler built without a Looper argument binds to the thread that constructs the activity,
     * so these view updates run there and not on the worker threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The clear thread sends this after its try/catch, so the label reads "(0.0M)" and
                // the success toast shows even when the deletion threw and was only logged.
                case MSG_CLEAR: {
                    mTextCacha.setText("(0.0M)");
                    showShortToast(R.string.delete_cache_success);
                }
                break;
                case MSG_CACHE: {
                    // A message without obj leaves the label as it was. The value shows in Double
                    // form, so a size rounded to 4.90 displays as "(4.9M)".
                    if (null != msg.obj) {
                        Double cacheSize = (Double) msg.obj;
                        mTextCacha.setText("(" + cacheSize + "M)");
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
    }

    private void initView() {

        //标题行
        initTitle();
        mTvVersicode = (TextView) $(R.id.title_log);
        mTvVersicode.setText("当前版本号:" + AndroidDevice.getVersionName(this));
        //客服
        mLlytService = $(R.id.llyt_service);
        mLlytClear = (LinearLayout) findViewById(R.id.llyt_clear);
        mTextCacha = (TextView) findViewById(R.id.tv_clear);
        mTvLoginOut = (TextView) findViewById(R.id.tv_loginout);
        // Only the logout entry depends on login state; the service and clear rows are always
        // shown.
        if (UserInfoManager.getInstance(this).isLogin()) {
            mTvLoginOut.setVisibility(View.VISIBLE);
        } else {
            mTvLoginOut.setVisibility(View.GONE);
        }
        setListener();
        // updateCacheSize only builds and starts a thread, so errors while measuring are logged
        // inside that thread and never reach this catch.
        try {
            updateCacheSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 监听
     */
    private void setListener() {
        mLlytClear.setOnClickListener(this);
        mTvLoginOut.setOnClickListener(this);
        mLlytService.setOnClickListener(this);
    }

    private void initTitle() {

        View imgbak = findViewById(R.id.img_back);
        imgbak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Callers that are not logged in are sent to the login flow instead, and this screen is not
     * opened.
     */
    public static void startSetActivity(Context context) {
        if (!UserInfoManager.getInstance(context).isLogin()) {
            LinkUtils.startToLogin(context);
            return;
        }
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_service:
                InFoActivity.startInFoActivity(this, "service", null);
                break;
            case R.id.llyt_clear: {
                clearCache();
            }
            break;
            case R.id.tv_loginout:
                UserLoginOut.userLoginOut(this);
                break;
            default:
                break;
        }
    }

    /**
     * @Description 清除缓存
     */
    void clearCache() {
        // Deletion and memory-cache clearing run off the UI thread, and the label is reset only
        // through MSG_CLEAR.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.delAllFile(getCacheDir().getAbsolutePath() + File.separator + "fresco_image_cache");
                    Fresco.getImagePipeline().clearMemoryCaches();
                } catch (Exception e) {
                    AppLog.e(e.getMessage());
                }
                mHandler.sendEmptyMessage(MSG_CLEAR);
            }
        }).start();
    }

    /**
     * @Description 缓存大小
     */
    void updateCacheSize() throws Exception {
        // Marked as a daemon so this thread does not keep the VM alive. Its result is handed back
        // to mHandler as a MSG_CACHE message.
        mCacheThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long cacheSize = FileUtils.getFolderSize(new File(getApplicationContext().getCacheDir().getAbsolutePath()
                            + File.separator + "fresco_image_cache"));
                    // Division by 1000 and then by 1024 keeps the fraction, rounded to two
                    // decimals. For example, 5,000,000 bytes is shown as "(4.88M)".
                    double megabytes = cacheSize / 1000.0 / 1024;
                    // Formatting to two decimals and parsing back gives a rounded double. It is
                    // kept in mCachesize and boxed into msg.obj as the Double that the MSG_CACHE
                    // case expects.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    mCachesize = Double.parseDouble(df.format(megabytes));
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_CACHE;
                    msg.obj = mCachesize;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    AppLog.e(e.getMessage());
                }
            }
        });
        mCacheThread.setDaemon(true);
        mCacheThread.start();
    }

    @Override
    protected void setStatusBar() {
        // Below API 19 the status bar is left unchanged. From API 19 on it gets the color_f8 color
        // and light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_f8), 30);
            StatusBarUtil.setLightMode(this);
        }
    }


}
