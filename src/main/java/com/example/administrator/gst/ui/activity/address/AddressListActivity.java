/*
 * Manages the member's delivery addresses on one screen. The list comes from
 * member_address/memberAddressList and is drawn as inflated rows. A form saves a new address, and
 * each row offers delete and set-default. Every request goes through request(), which adds the
 * login token and parses the list call as AddressBean and every other call as OkResponse. After a
 * successful save, delete or default change the list is fetched again, so the rows always reflect
 * the server. The area picker is built lazily from sort.json, and its choice is kept twice: as
 * names in mTvArea and as ids in mAreaIds.
 */
package com.example.administrator.gst.ui.activity.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.SortBean;
import com.example.administrator.gst.bean.person.AddressBean;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.view.country.OptionsPickerView;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.GetJsonDataUtil;
import com.example.administrator.gst.utils.LinkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收货地址（member_address/memberAddressList）：新增（收货人、手机、省市区、详细地址）、删除、设为默认；
 * 默认地址用于结算
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener, OptionsPickerView.OnOptionsSelectListener {

    /**
     * Action ids. request() and onProcessData treat only ACTION_LIST apart, so save, delete and
     * default share the OkResponse path.
     */
    private static final int ACTION_LIST = 1;
    private static final int ACTION_SAVE = 2;
    private static final int ACTION_DELETE = 3;
    private static final int ACTION_DEFAULT = 4;

    private LinearLayout mLlytList;
    private TextView mTvEmpty, mTvArea;
    private EditText mEtMan, mEtPhone, mEtStreet;
    private OptionsPickerView mPicker;
    /**
     * The same tree the picker shows. onOptionsSelect indexes into it with the picker's positions,
     * so the two must not diverge.
     */
    private List<SortBean> mProvinces;
    /**
     * The province, city and district ids joined by commas. This is null until an area is picked,
     * and a null value blocks saving.
     */
    private String mAreaIds;

    /**
     * from、type 为打开的来源，个人中心传 0、0
     */
    public static void startAddressListActivity(Context context, int from, int type) {
        // A user who is not logged in is sent to login instead. from and type are only put into
        // the intent as extras.
        if (UserInfoManager.getInstance(context).isLogin()) {
            context.startActivity(new Intent(context, AddressListActivity.class).putExtra("from", from).putExtra("type", type));
        } else {
            LinkUtils.startToLogin(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        setTopBarLeftButton(R.drawable.ic_white_back);
        setTopBarTitle(getString(R.string.account_address));
        mLlytList = $(R.id.llyt_list);
        mTvEmpty = $(R.id.tv_empty);
        mTvArea = $(R.id.tv_area);
        mEtMan = $(R.id.et_man);
        mEtPhone = $(R.id.et_phone);
        mEtStreet = $(R.id.et_street);
        mTvArea.setOnClickListener(this);
        $(R.id.btn_save).setOnClickListener(this);
        request(ACTION_LIST, "member_address/memberAddressList", null);
    }

    /**
     * A null map gets fresh base params. A map that is passed in is changed in place by adding the
     * token.
     */
    private void request(int action, String path, Map<String, String> params) {
        if (params == null) {
            params = NetApi.getParams();
        }
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        connectionWithProgress(action, NetApi.getPostNetTask(path, params, action == ACTION_LIST ? AddressBean.class : OkResponse.class));
    }

    /**
     * Shared by delete and set-default, which differ only in action id and path.
     */
    private void requestById(int action, String path, String id) {
        Map<String, String> params = NetApi.getParams();
        params.put("id", id);
        request(action, path, params);
    }

    @Override
    public void onClick(View v) {
        // tv_area and btn_save share this listener, so any view other than tv_area is taken as the
        // save button.
        if (v.getId() == R.id.tv_area) {
            showAreaPicker();
            return;
        }
        String man = mEtMan.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String street = mEtStreet.getText().toString().trim();
        // All four values must be present. The area counts as chosen only through mAreaIds, not
        // through the label text.
        if (TextUtils.isEmpty(man) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(mAreaIds) || TextUtils.isEmpty(street)) {
            showShortToast(R.string.account_address_fill);
            return;
        }
        Map<String, String> params = NetApi.getParams();
        params.put("man", man);
        params.put("phone", phone);
        // Sends the visible label, which onOptionsSelect wrote as the three names separated by
        // single spaces.
        params.put("area_names", mTvArea.getText().toString());
        params.put("area_ids", mAreaIds);
        params.put("address", street);
        request(ACTION_SAVE, "member_address/memberAddressSave", params);
    }

    /**
     * 省市区取自 assets/sort.json
     */
    private void showAreaPicker() {
        // The picker is built once; later taps reuse the same picker and tree.
        if (mPicker == null) {
            mProvinces = new Gson().fromJson(new GetJsonDataUtil().getJson(this, "sort.json"), new TypeToken<List<SortBean>>() {
            }.getType());
            List<List<String>> cities = new ArrayList<>();
            List<List<List<String>>> areas = new ArrayList<>();
            // Builds parallel lists: cities.get(i) holds the city names of province i, and
            // areas.get(i).get(j) holds the district names of city j in that province. This
            // matches the picker's three wheels. Every province and city must have a child list.
            for (SortBean p : mProvinces) {
                List<String> cityNames = new ArrayList<>();
                List<List<String>> areaNames = new ArrayList<>();
                for (SortBean c : p.getChild()) {
                    cityNames.add(c.getName());
                    List<String> names = new ArrayList<>();
                    for (SortBean a : c.getChild()) {
                        names.add(a.getName());
                    }
                    areaNames.add(names);
                }
                cities.add(cityNames);
                areas.add(areaNames);
            }
            mPicker = new OptionsPickerView.Builder(this, this).setTextColorCenter(Color.BLACK).build();
            mPicker.setPicker(mProvinces, cities, areas);
        }
        mPicker.show();
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // The picker positions map straight back into mProvinces. For example, (2, 0, 1) takes the
        // third province, its first city and that city's second district.
        SortBean p = mProvinces.get(options1);
        SortBean c = p.getChild().get(options2);
        SortBean a = c.getChild().get(options3);
        mTvArea.setText(p.getName() + " " + c.getName() + " " + a.getName());
        // Three ids joined by commas with no spaces, in province, city, district order.
        mAreaIds = p.getId() + "," + c.getId() + "," + a.getId();
    }

    @Override
    public void onProcessData(int action, Response response) {
        dismissLodingProgress();
        // The token check runs first. When it reports an invalid token, nothing else happens in
        // this method.
        if (CheckInvalidTokenUtils.checkInValidToken(this, response)) {
            return;
        }
        if (!response.isSuccess()) {
            showShortToast(response.getErrorMessage());
            return;
        }
        // For save, delete and default, the reply's message text is shown. The form and mAreaIds
        // are cleared only after a save, and the list is then reloaded in every case.
        if (action != ACTION_LIST) {
            showShortToast(response.getErrorMessage());
            if (action == ACTION_SAVE) {
                mEtMan.setText("");
                mEtPhone.setText("");
                mEtStreet.setText("");
                mTvArea.setText("");
                mAreaIds = null;
            }
            request(ACTION_LIST, "member_address/memberAddressList", null);
            return;
        }
        // The rows are rebuilt from scratch on each list reply, so reloading never duplicates
        // them.
        mLlytList.removeAllViews();
        for (final AddressBean.ResBean a : ((AddressBean) response).getRes()) {
            View row = getLayoutInflater().inflate(R.layout.item_address, mLlytList, false);
            ((TextView) row.findViewById(R.id.tv_man)).setText(a.getMan() + "  " + a.getPhone());
            ((TextView) row.findViewById(R.id.tv_address)).setText(a.getAddress());
            TextView tvDefault = (TextView) row.findViewById(R.id.tv_default);
            // "1" marks the default address; any other value shows the set-default label instead.
            tvDefault.setText("1".equals(a.getIs_default()) ? R.string.account_is_default : R.string.account_set_default);
            tvDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestById(ACTION_DEFAULT, "member_address/memberAddreeAdd", a.getId());
                }
            });
            row.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestById(ACTION_DELETE, "member_address/memberAddreeDel", a.getId());
                }
            });
            mLlytList.addView(row);
        }
        // The empty label shows only when the reply produced no rows.
        mTvEmpty.setVisibility(mLlytList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
