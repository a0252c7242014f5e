/*
 * onCreate wires the four tab views to onClick and picks the first tab from the launching intent.
 * onNewIntent repeats that pick for each later intent, and a click picks a tab directly. All three
 * routes end in showTab, which builds one fragment transaction, marks the matching tab view
 * selected and records mCurrent. mFragments and mCurrent are the state shared between these calls.
 */
package com.example.administrator.gst;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinetor.app.base.BaseActivity;
import com.example.administrator.gst.ui.fragment.HealthFragment;
import com.example.administrator.gst.ui.fragment.HomeFragment;
import com.example.administrator.gst.ui.fragment.MasterFragment;
import com.example.administrator.gst.ui.fragment.PersonalFragment;

/**
 * 主页：四个标签 首页、分类、健康、我的；启动时的字符串（"0"-"3"）选中标签。每个标签在第一次
 * 选中时建立，之后只隐藏和显示，所以各标签一直收听登录和推送的变化。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The extra holds a string, not an int, and selectTab parses it.
     */
    private static final String KEY_TAB = "key_tab";
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_master, R.id.tab_health, R.id.tab_personal};

    /**
     * Indexed the same way as TAB_IDS; an entry stays null until its tab is first shown.
     */
    private Fragment[] mFragments = new Fragment[4];
    /**
     * -1 means nothing is shown yet, so the first showTab has nothing to hide.
     */
    private int mCurrent = -1;

    public static void startMainActivity(Context context, String tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_TAB, tab);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent returns this intent rather than the first one.
        setIntent(intent);
        selectTab(intent);
    }

    private void selectTab(Intent intent) {
        int tab = 0;
        try {
            // A missing extra gives null, and Integer.parseInt(null) throws NumberFormatException,
            // so a missing extra also falls back to tab 0.
            tab = Integer.parseInt(intent.getStringExtra(KEY_TAB));
        } catch (NumberFormatException e) {
            // no or unknown tab: the home tab
        }
        // A number out of range, such as "7" or "-1", also opens tab 0.
        showTab(tab >= 0 && tab < TAB_IDS.length ? tab : 0);
    }

    private void showTab(int index) {
        // Selecting the shown tab again does nothing, so no empty transaction is made.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            // Hidden rather than removed, so the fragment keeps its view and state.
            ft.hide(mFragments[mCurrent]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = newTab(index);
            ft.add(R.id.main_content, mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commit();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        // Set last, so the next call hides this fragment.
        mCurrent = index;
    }

    private Fragment newTab(int index) {
        // Index 0, and any index not listed, makes the home fragment.
        switch (index) {
            case 1:
                return new MasterFragment();
            case 2:
                return new HealthFragment();
            case 3:
                return new PersonalFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view's id to its index; an id not in TAB_IDS changes nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }
}
