/*
 * Wraps each tab's layout from getLayoutId() in the shared container and gives it the same
 * request, toast, empty-state and title helpers as the activity base. The view tree and top bar
 * are rebuilt on every onCreateView, while the NetImpl outlives them and is tied to the host
 * activity. Replies reach onProcessData only while the fragment is added.
 */
package com.brinetor.app.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brinetor.app.bean.Response;
import com.brinetor.app.net.NetImpl;
import com.brinetor.app.net.NetTask;
import com.example.administrator.gst.R;

/**
 * Base tab: its view is getLayoutId() under the framework's top bar (hidden until a setTopBar call)
 * with an empty state over it; requests answer in onProcessData while the fragment is added.
 */
public abstract class BaseFragment extends Fragment {
    private View mRootView;
    private ViewGroup mContent;
    private TopBar mTopBar;
    private NetImpl mNetImpl;
    private EmptyView mEmptyView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to container itself.
        mRootView = inflater.inflate(R.layout.base_container, container, false);
        mContent = (ViewGroup) mRootView.findViewById(R.id.base_content);
        // The subclass layout is added first, so a later EmptyView lands above it.
        mContent.addView(inflater.inflate(getLayoutId(), mContent, false));
        mTopBar = new TopBar(mRootView.findViewById(R.id.base_topbar));
        // The view tree is new on each call, so an EmptyView from an earlier tree would be
        // attached to discarded views; it is rebuilt on next use.
        mEmptyView = null;
        return mRootView;
    }

    /**
     * Only valid after onCreateView; before it mRootView is null.
     */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // The cast is unchecked, so a wrong T fails at the caller's assignment.
        return (T) mRootView.findViewById(id);
    }

    private NetImpl getNetImpl() {
        if (mNetImpl == null) {
            // Built with the host activity, so the loading dialog belongs to that activity's
            // window.
            mNetImpl = new NetImpl(getActivity(), (action, response) -> {
                // Replies that arrive after the fragment is removed are dropped, so onProcessData
                // never runs detached.
                if (isAdded()) {
                    onProcessData(action, response);
                }
            }, getClass().getName());
        }
        return mNetImpl;
    }

    public void connection(int action, NetTask task) {
        getNetImpl().connection(action, task);
    }

    public void connectionWithProgress(int action, NetTask task) {
        getNetImpl().connectionWithProgress(action, task);
    }

    public void onProcessData(int action, Response response) {
    }

    public void showLodingProgress() {
        getNetImpl().showLodingProgress();
    }

    public void dismissLodingProgress() {
        getNetImpl().dismissLodingProgress();
    }

    public void showLongToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private EmptyView getEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = new EmptyView(mContent);
        }
        return mEmptyView;
    }

    public void showEmpty(String msg) {
        getEmptyView().show(R.drawable.base_ic_empty, msg, null, null, null, null, false);
    }

    public void showEmpty(int imgId, String msg, String btnText, View.OnClickListener listener, boolean isNetError) {
        // One button text serves both cases, and a null netListener makes EmptyView fall back to
        // listener on a network error too.
        getEmptyView().show(imgId, msg, btnText, btnText, listener, null, isNetError);
    }

    public void showEmpty(int imgId, String msg, String btnText, String netBtnText, View.OnClickListener listener,
                          View.OnClickListener netListener, boolean isNetError) {
        getEmptyView().show(imgId, msg, btnText, netBtnText, listener, netListener, isNetError);
    }

    public void hideEmpty() {
        if (mEmptyView != null) {
            mEmptyView.hide();
        }
    }

    /**
     * Needs onCreateView to have run, since mTopBar is set there.
     */
    public void setTopBarTitle(String title) {
        mTopBar.setTitle(title);
    }
}
