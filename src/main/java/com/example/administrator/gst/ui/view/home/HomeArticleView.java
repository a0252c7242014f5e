/*
 * Shows up to four article entries on the home screen, each in a clickable frame with an image, a
 * title and an overlay view, plus a "more" link. setData stores the list and fills the slots from
 * its first four items. On every click, onClick first rebuilds the four Data payloads from that
 * stored list. A slot tap then reports that slot's id through the CallBack with a slot-specific
 * action code and highlights that slot's overlay. The "more" link instead gathers every named
 * entry into title and id lists for the article list screen. The stored list and the highlighted
 * slot are state shared between these paths, so setData must run before clicks for the payloads to
 * carry ids.
 */
package com.example.administrator.gst.ui.view.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.Data;
import com.example.administrator.gst.bean.HomeBean;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.ui.activity.ArticleAcitvity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.base.BaseView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 中间………文章
 */

public class HomeArticleView extends BaseView implements View.OnClickListener {

    /**
     * Receiver of slot clicks; while it is null, slot taps only change the highlight.
     */
    private CallBack mCallBack;
    /**
     * Overlay views of slots one to four; the highlighted slot gets the shape80 drawable and the
     * others get the plain shape.
     */
    private View mMen;
    private View mMen2;
    private View mMen3;
    private View mMen4;

    /**
     * Click targets of the four slots, all routed to onClick through setListener.
     */
    private FrameLayout mFlyt1;
    private FrameLayout mFlyt2;
    private FrameLayout mFlyt3;
    private FrameLayout mFlyt4;
    private SimpleDraweeView mImgHead1;
    private SimpleDraweeView mImgHead2;
    private SimpleDraweeView mImgHead3;
    private SimpleDraweeView mImgHead4;
    private TextView mTitleF;
    private TextView mTitleS;
    private TextView mTitleT;
    private TextView mTitleFo;
    private TextView mTvMore;
    /**
     * Highlighted slot as a string; starts as "0", and slot clicks set it to "1" to "4" before
     * passing it to setMenbg.
     */
    private String mCuttrItem = "0";
    /**
     * Parallel lists rebuilt on each "more" click: title i matches id i, because both are appended
     * together and only for entries that have both a name and an id.
     */
    public ArrayList<String> mTitleArray = new ArrayList<>();
    private ArrayList<String> mIds = new ArrayList<>();
    /**
     * List last passed to setData; it is read again on every click, so payloads and the "more"
     * lists always follow the latest data.
     */
    private List<HomeBean.ResBean.DataDocstreeBean> mData;
    /**
     * Action codes passed to the CallBack so the receiver can tell which of the four slots was
     * tapped.
     */
    public static final int ACTION_ART_CLICK_ONE = 11;
    public static final int ACTION_ART_CLICK_TWO = 22;
    public static final int ACTION_ART_CLICK_THREE = 33;
    public static final int ACTION_ART_CLICK_FOUR = 44;
    /**
     * Payloads for the four slots, recreated by initPassData at the start of each click; text1
     * holds the item's id when one exists.
     */
    private Data data1;
    private Data data2;
    private Data data3;
    private Data data4;

    /**
     * Delegates to the three-argument constructor, which inflates the layout and binds the views.
     */
    public HomeArticleView(Context context) {
        this(context, null);
    }

    public HomeArticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into this view itself, so the findViewById calls in initView search the
        // inflated children; initView has to run after this line.
        LayoutInflater.from(context).inflate(R.layout.layout_home_article, this);
        initView();
    }


    private void initView() {

        mTvMore = (TextView) this.findViewById(R.id.tv_more);
        mFlyt1 = (FrameLayout) this.findViewById(R.id.flyt1);
        mFlyt2 = (FrameLayout) this.findViewById(R.id.flyt2);
        mFlyt3 = (FrameLayout) this.findViewById(R.id.flyt3);
        mFlyt4 = (FrameLayout) this.findViewById(R.id.flyt4);

        mImgHead1 = (SimpleDraweeView) this.findViewById(R.id.img_head1);
        mImgHead2 = (SimpleDraweeView) this.findViewById(R.id.img_head2);
        mImgHead3 = (SimpleDraweeView) this.findViewById(R.id.img_head3);
        mImgHead4 = (SimpleDraweeView) this.findViewById(R.id.img_head4);

        mTitleF = (TextView) this.findViewById(R.id.tv_title1);
        mTitleS = (TextView) this.findViewById(R.id.tv_title2);
        mTitleT = (TextView) this.findViewById(R.id.tv_title3);
        mTitleFo = (TextView) this.findViewById(R.id.tv_title4);

        mMen = this.findViewById(R.id.menban1);
        mMen2 = this.findViewById(R.id.menban2);
        mMen3 = this.findViewById(R.id.menban3);
        mMen4 = this.findViewById(R.id.menban4);
        // Listeners are attached only after every view is found, because setListener dereferences
        // the frames and the "more" link.
        setListener();

    }

    private void setListener() {
        mFlyt1.setOnClickListener(this);
        mFlyt2.setOnClickListener(this);
        mFlyt3.setOnClickListener(this);
        mFlyt4.setOnClickListener(this);
        mTvMore.setOnClickListener(this);

    }

    /**
     * Keeps the list for later clicks and fills the slots immediately.
     */
    public void setData(List<HomeBean.ResBean.DataDocstreeBean> data) {
        this.mData = data;
        setLayoutData(data);
    }

    /**
     * 设置文章条目数据
     */
    private void setLayoutData(List<HomeBean.ResBean.DataDocstreeBean> data) {
        // Slot i (0 to 3) is filled only when the list has more than i items and item i is not
        // null. An empty name or picture leaves that text or image as it was, and items past the
        // fourth are ignored. For a two-item list, slots one and two are set and slots three and
        // four keep their layout defaults.
        if (data != null) {

            if (data.size() > 0) {

                if (data.get(0) != null) {
                    if (!TextUtils.isEmpty(data.get(0).getName())) {
                        mTitleF.setText(data.get(0).getName());
                    }
                    if (!TextUtils.isEmpty(data.get(0).getPic_sm())) {
                        ImageLoader.loadImage(mImgHead1, data.get(0).getPic_sm());
                    }
                    // Shows the first slot as highlighted on load, the same look setMenbg gives
                    // for "1", although mCuttrItem stays "0".
                    mMen.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape80));

                }

            }

            if (data.size() > 1) {

                if (data.get(1) != null) {
                    if (!TextUtils.isEmpty(data.get(1).getName())) {
                        mTitleS.setText(data.get(1).getName());
                    }
                    if (!TextUtils.isEmpty(data.get(1).getPic_sm())) {
                        ImageLoader.loadImage(mImgHead2, data.get(1).getPic_sm());
                    }
                    mMen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));

                }

            }

            if (data.size() > 2) {

                if (data.get(2) != null) {
                    if (!TextUtils.isEmpty(data.get(2).getName())) {
                        mTitleT.setText(data.get(2).getName());
                    }
                    if (!TextUtils.isEmpty(data.get(2).getPic_sm())) {
                        ImageLoader.loadImage(mImgHead3, data.get(2).getPic_sm());
                    }

                    mMen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                }
            }

            if (data.size() > 3) {

                if (data.get(3) != null) {
                    if (!TextUtils.isEmpty(data.get(3).getName())) {
                        mTitleFo.setText(data.get(3).getName());
                    }
                    if (!TextUtils.isEmpty(data.get(3).getPic_sm())) {
                        ImageLoader.loadImage(mImgHead4, data.get(3).getPic_sm());
                    }
                    mMen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));

                }
            }


        }
    }

    /**
     * Replaces any earlier receiver; passing null stops slot callbacks.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Payloads are rebuilt before the switch so every case sees ids from the current list, and
        // each click gets new Data objects.
        initPassData();
        switch (v.getId()) {
            case R.id.tv_more:
                //更多：打开文章列表
                if (this.mTitleArray != null || !this.mTitleArray.isEmpty()) {
                    this.mTitleArray.clear();
                    this.mIds.clear();
                }
                // Walks the whole stored list, not just four items, and skips entries that lack a
                // name or an id. For example, three items where the second has no name yield two
                // titles and two ids, taken from the first and third items.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i) != null && !TextUtils.isEmpty(mData.get(i).getName()) && !TextUtils.isEmpty(mData.get(i).getId())) {
                        this.mTitleArray.add(mData.get(i).getName());
                        this.mIds.add(mData.get(i).getId());
                    }
                }
                // Both lists are passed in the same order, so the article screen can pair title i
                // with id i.
                ArticleAcitvity.startArticleListAcitvity(getContext(), mTitleArray, mIds);
                break;
            case R.id.flyt1:
                // Fires only when a receiver is set; data1 is not null here because initPassData
                // has just created it, even when it carries no id.
                if (data1 != null && mCallBack != null) {
                    mCallBack.onBackData(ACTION_ART_CLICK_ONE, data1);
                }
                // The highlight changes whether or not a callback was sent.
                mCuttrItem = "1";
                setMenbg(mCuttrItem);
                break;
            case R.id.flyt2:
                if (data2 != null && mCallBack != null) {
                    mCallBack.onBackData(ACTION_ART_CLICK_TWO, data2);
                }
                mCuttrItem = "2";
                setMenbg(mCuttrItem);
                break;
            case R.id.flyt3:
                if (data3 != null && mCallBack != null) {
                    mCallBack.onBackData(ACTION_ART_CLICK_THREE, data3);
                }
                mCuttrItem = "3";
                setMenbg(mCuttrItem);
                break;
            case R.id.flyt4:
                if (data4 != null && mCallBack != null) {
                    mCallBack.onBackData(ACTION_ART_CLICK_FOUR, data4);
                }
                mCuttrItem = "4";
                setMenbg(mCuttrItem);
                break;

        }


    }

    /**
     * Gives the chosen slot's overlay the shape80 drawable and the other three the plain shape, so
     * exactly one slot looks selected; any other value, such as "0", changes nothing.
     */
    private void setMenbg(String cuttrItem) {
        switch (cuttrItem) {
            case "1":
                mMen.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape80));
                mMen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                mMen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                mMen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                break;
            case "2":
                mMen.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                mMen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape80));
                mMen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                mMen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                break;
            case "3":
                mMen.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                mMen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                mMen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape80));
                mMen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                break;
            case "4":
                mMen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape80));
                mMen.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                mMen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                mMen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_identify_shape));
                break;
            default:
                break;

        }
    }

    /**
     * Builds one Data per slot. text1 gets item i's id only when mData exists, has more than i
     * items, item i is not null and its id is non-empty; otherwise the new Data keeps its default
     * fields. With a two-item list, data3 and data4 are created without an id.
     */
    private void initPassData() {
        data1 = new Data();
        if (mData != null && mData.size() > 0 && mData.get(0) != null && !TextUtils.isEmpty(mData.get(0).getId())) {
            data1.text1 = mData.get(0).getId();

        }
        data2 = new Data();
        if (mData != null && mData.size() > 1 && mData.get(1) != null && !TextUtils.isEmpty(mData.get(1).getId())) {
            data2.text1 = mData.get(1).getId();

        }
        data3 = new Data();
        if (mData != null && mData.size() > 2 && mData.get(2) != null && !TextUtils.isEmpty(mData.get(2).getId())) {
            data3.text1 = mData.get(2).getId();

        }
        data4 = new Data();
        if (mData != null && mData.size() > 3 && mData.get(3) != null && !TextUtils.isEmpty(mData.get(3).getId())) {
            data4.text1 = mData.get(3).getId();

        }


    }
}
