/*
 * Wraps every screen's layout in one shared container and gives subclasses a single place for
 * requests, loading dialog, toasts, empty state and top bar. setContentView must run before any
 * top-bar or empty-state call, because it creates mTopBar and mContent. The NetImpl and EmptyView
 * are built on first use and then reused for the screen's lifetime. Replies flow from NetImpl
 * through a destroyed-check into onProcessData.
 */
package com.brinetor.app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetor.app.bean.Response;
import com.brinetor.app.net.NetImpl;
import com.brinetor.app.net.NetTask;
import com.example.administrator.gst.R;

/**
 * Base screen: setContentView(layoutId) puts the layout under the framework's top bar (hidden until
 * a setTopBar call) with an empty state over it; requests started here answer in onProcessData on
 * the main thread.
 */
public class BaseActivity extends Activity {
    private NetImpl mNetImpl;
    private TopBar mTopBar;
    private ViewGroup mContent;
    private EmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first; the
        // framework title bar is removed and only the base top bar remains.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The real content view is always base_container, so findViewById reaches both the top bar
        // and the subclass views.
        super.setContentView(R.layout.base_container);
        mContent = (ViewGroup) findViewById(R.id.base_content);
        // Inflating against mContent without attaching lets the subclass root's layout params be
        // built for that parent; addView then attaches it once.
        mContent.addView(getLayoutInflater().inflate(layoutResID, mContent, false));
        // Each setContentView call builds a new TopBar over the freshly inflated container.
        mTopBar = new TopBar(findViewById(R.id.base_topbar));
        // Runs after the layout exists, so an override can work on the window and its views.
        setStatusBar();
    }

    /**
     * Called once the layout is set; screens override it to colour the status bar.
     */
    protected void setStatusBar() {
    }

    /**
     * T is inferred from the assignment at the call site, so a wrong type fails there with
     * ClassCastException rather than here.
     */
    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    /**
     * Created lazily, so screens that never make a request never build a NetImpl.
     */
    private NetImpl getNetImpl() {
        if (mNetImpl == null) {
            mNetImpl = new NetImpl(this, (action, response) -> {
                // Replies that arrive after the activity is destroyed are dropped, so
                // onProcessData never touches the views of a dead screen.
                if (!isDestroyed()) {
                    onProcessData(action, response);
                }
            }, getClass().getName());
        }
        return mNetImpl;
    }

    /**
     * The reply comes back later in onProcessData with this same action, which is how a screen
     * tells its requests apart.
     */
    public void connection(int action, NetTask task) {
        getNetImpl().connection(action, task);
    }

    /**
     * NetImpl's delivery does not close the dialog, so the subclass calls dismissLodingProgress,
     * usually in onProcessData.
     */
    public void connectionWithProgress(int action, NetTask task) {
        getNetImpl().connectionWithProgress(action, task);
    }

    /**
     * The default ignores every reply; subclasses override it and switch on action.
     */
    public void onProcessData(int action, Response response) {
    }

    public void showLodingProgress() {
        getNetImpl().showLodingProgress();
    }

    public void dismissLodingProgress() {
        getNetImpl().dismissLodingProgress();
    }

    @Override
    protected void onDestroy() {
        // Checked so that destroying a screen with no requests does not create a NetImpl just to
        // dismiss nothing; the dialog is closed before the window goes away.
        if (mNetImpl != null) {
            mNetImpl.dismissLodingProgress();
        }
        super.onDestroy();
    }

    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showLongToast(@StringRes int resId) {
        showLongToast(getString(resId));
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(@StringRes int resId) {
        showShortToast(getString(resId));
    }

    public void startActivityWithoutExtras(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The EmptyView is added to mContent after the subclass layout, so it sits on top of it; this
     * needs setContentView to have run.
     */
    private EmptyView getEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = new EmptyView(mContent);
        }
        return mEmptyView;
    }

    public void showEmpty(String msg) {
        // With null button text and listeners, EmptyView hides its button, leaving only the image
        // and message.
        getEmptyView().show(R.drawable.base_ic_empty, msg, null, null, null, null, false);
    }

    public void showEmpty(int imgId, String msg, String btnText, String netBtnText, View.OnClickListener listener,
                          View.OnClickListener netListener, boolean isNetError) {
        getEmptyView().show(imgId, msg, btnText, netBtnText, listener, netListener, isNetError);
    }

    public void hideEmpty() {
        // Nothing to hide if the empty state was never shown, so no EmptyView is created here.
        if (mEmptyView != null) {
            mEmptyView.hide();
        }
    }

    public void setTopBarTitle(String title) {
        mTopBar.setTitle(title);
    }

    /**
     * The left button with this image, closing the screen.
     */
    public void setTopBarLeftButton(int resId) {
        // Default back behaviour: the click just finishes this activity.
        setTopBarLeftButton(resId, v -> finish());
    }

    public void setTopBarLeftButton(int resId, View.OnClickListener listener) {
        // Setting any button reveals the whole bar, which stays hidden until the first such call.
        mTopBar.show();
        mTopBar.mLeft.setImageResource(resId);
        mTopBar.mLeft.setOnClickListener(listener);
    }

    public void setTopBarRightButton(String text, View.OnClickListener listener) {
        mTopBar.show();
        mTopBar.mRightText.setText(text);
        mTopBar.mRightText.setOnClickListener(listener);
    }

    public void setTopBarRightIconButton(int resId, View.OnClickListener listener) {
        mTopBar.show();
        mTopBar.mRightIcon.setImageResource(resId);
        mTopBar.mRightIcon.setOnClickListener(listener);
    }

    /**
     * Shows or hides the right-hand buttons; setting them does not change this.
     */
    public void setRightBtnVisiblle(boolean visible) {
        // GONE, not INVISIBLE, so hidden buttons free their space in the bar.
        int visibility = visible ? View.VISIBLE : View.GONE;
        mTopBar.mRightText.setVisibility(visibility);
        mTopBar.mRightIcon.setVisibility(visibility);
    }
}

/**
 * The views of layout base_topbar; the bar shows itself on the first setTopBar call.
 */
final class TopBar {
    /**
     * Root of the bar; its visibility is what show() toggles.
     */
    final View mBar;
    final ImageButton mLeft;
    final TextView mTitle;
    final TextView mRightText;
    final ImageButton mRightIcon;

    /**
     * Looks up the four child views by id inside the bar view, so the bar layout must contain all
     * of them.
     */
    TopBar(View bar) {
        mBar = bar;
        mLeft = (ImageButton) bar.findViewById(R.id.button_left);
        mTitle = (TextView) bar.findViewById(R.id.top_title);
        mRightText = (TextView) bar.findViewById(R.id.button_right);
        mRightIcon = (ImageButton) bar.findViewById(R.id.button_right_icon);
    }

    void show() {
        mBar.setVisibility(View.VISIBLE);
    }

    void setTitle(String title) {
        show();
        mTitle.setText(title);
    }
}
