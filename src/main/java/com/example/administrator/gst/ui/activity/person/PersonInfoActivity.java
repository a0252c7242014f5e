/*
 * Lets a logged-in user view and edit profile fields, then posts them in one save request. Current
 * values come from UserInfoManager. Nickname, real name and sex are edited in EditUserInfoActivity
 * and come back through onActivityResult. Birthday comes from a TimePickerView, and city from a
 * three-level OptionsPickerView fed by sort.json, which is parsed on a background thread. A new
 * head photo goes through CameraGallaryUtils and is uploaded at once, and the returned value is
 * kept for the save. The save button sends whatever the TextViews and the stored area ids hold to
 * member/saveMemberInfo, and a successful reply closes the screen.
 */
package com.example.administrator.gst.ui.activity.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.FileImgBean;
import com.example.administrator.gst.bean.SaveUserInfo;
import com.example.administrator.gst.bean.SortBean;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.pda.PictrueDisplayerActivity;
import com.example.administrator.gst.ui.view.country.OptionsPickerView;
import com.example.administrator.gst.ui.view.picker.TimePickerView;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.DateUtils;
import com.example.administrator.gst.utils.GetJsonDataUtil;
import com.example.administrator.gst.utils.LinkUtils;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.example.administrator.gst.utils.loadimg.CameraGallaryUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.brinetor.app.net.upload.DefaultProgressListener;
import com.brinetor.app.net.upload.UploadManager;
import com.brinetor.app.utils.SoftKeyBoardUtils;
import com.brinetor.app.utils.StatusBarUtil;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener,CameraGallaryUtils.CameraGallaryBack
        ,UploadManager.UploadListener, TimePickerView.OnTimeSelectListener{

    /**
     * Request codes for the field editor. Each is also passed as ACTION_FROM so the editor knows
     * which field to edit. A result is accepted only when the editor replies with the same value
     * as its result code.
     */
    private static final int REQUEST_REALNAME_EDDITOR = 101;
    private static final int REQUEST_PETNAME_EDDITOR = 102;
    private static final int REQUEST_SEX_EDDITOR = 103;
    private static final int REQUEST_PHONE_EDDITOR = 106;

    /**
     * Message codes for mHandler: start parsing the address file, parsing finished, parsing
     * failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Background thread that parses the address data. Once set it is never recreated, so the file
     * is parsed at most once per activity instance.
     */
    private Thread thread;
    /**
     * Becomes true after the first successful parse, so later city taps open the picker directly.
     */
    private boolean isLoaded = false;

    private static final int ACTION_UPLOAD_HEAD = 1;
    private static final String ACTION_CURRT_SEX = "action_currt_sex";

    private LinearLayout mLlytCode,mLlytPetname,mLlytRealName,mLlytSex,mLlytBirth,mLlytCity;
    private ImageView mImgPhoto;
    private SimpleDraweeView mUserHead;
    private TextView mEditNickName,mEditRealName,mEditSex,mEditBirth,mEditCity,mEditPhone;
    private CameraGallaryUtils mCameraGallaryUtils;

    //作为参数传递给下一个页面
    public static final String ACTION_FROM = "action_from";
    private UserInfoManager userinfo;
    private String mToken;
    /**
     * Value returned by the head-image upload. When set, it is sent as pic on save and is
     * preferred over the stored head URL for preview.
     */
    private String mUploadFileData;
    private static final int ACTION_SAVE_USERINFO = 2;
    private Uri CropImg;

    /**
     * Ids of the chosen province, city and district, assigned only in the address picker's select
     * callback. The district id is empty for cities that have no districts.
     */
    private String mProvinceId,mCityId,mContryId;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifi_personal);
        initView();
    }
    public static void startPersonInfoActivity(Context context){
        if (UserInfoManager.getInstance(context).isLogin()){
            context.startActivity(new Intent(context, PersonInfoActivity.class));
        }else{
            LinkUtils.startToLogin(context);
        }
    }
    private void initView() {

        initTitle();

        mLlytCode=(LinearLayout) findViewById(R.id.llyt_code);
        mLlytPetname=(LinearLayout) findViewById(R.id.llyt_nikename);
        mEditNickName=(TextView) findViewById(R.id.tv_petname);
        mImgPhoto=(ImageView)findViewById(R.id.img_photo);
        mUserHead=(SimpleDraweeView)findViewById(R.id.img_head);
        mLlytRealName=(LinearLayout) findViewById(R.id.llyt_realname);
        mEditRealName=(TextView) findViewById(R.id.edit_realname);
        mLlytSex=(LinearLayout) findViewById(R.id.llyt_sex);
        mEditSex=(TextView) findViewById(R.id.edit_sex);
        mLlytBirth=(LinearLayout) findViewById(R.id.llyt_birth);
        mEditBirth=(TextView) findViewById(R.id.edit_birth);
        mLlytCity=(LinearLayout) findViewById(R.id.llyt_city);
        mEditCity=(TextView) findViewById(R.id.edit_city);
        mEditPhone=(TextView) findViewById(R.id.edit_photo);

        setUserInfo();

        setListener();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        monthOfYear = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Copies stored profile values into the TextViews. An empty stored value leaves the layout's
     * own text, and the head falls back to a local drawable when no URL is stored.
     */
    private void setUserInfo() {
        userinfo = UserInfoManager.getInstance(this);
        if (userinfo != null) {
            if (!TextUtils.isEmpty(userinfo.getHeadUrl())) {
                ImageLoader.loadImage(mUserHead,UserInfoManager.getInstance(this).getHeadUrl());
            }else{
                ImageLoader.loadDrawable(mUserHead,R.drawable.ic_head);
            }
            if (!TextUtils.isEmpty(userinfo.getUserName())){
                mEditNickName.setText(userinfo.getUserName());
            }
            if (!TextUtils.isEmpty(userinfo.getUserBean().getRealname())) {
                mEditRealName.setText(userinfo.getUserBean().getRealname());
            }
            if (!TextUtils.isEmpty(userinfo.getUserBean().getBirthday())) {
                mEditBirth.setText(userinfo.getUserBean().getBirthday());
            }
            if (!TextUtils.isEmpty(userinfo.getUserBean().getCity())) {
                mEditCity.setText(userinfo.getUserBean().getCity());
            }
            if (!TextUtils.isEmpty(UserInfoManager.getInstance(this).getPhone())){
                mEditPhone.setText(UserInfoManager.getInstance(this).getPhone());
            }
            if (!TextUtils.isEmpty(userinfo.getUserBean().getSex())){
                mEditSex.setText(userinfo.getUserBean().getSex());
            }
        }
    }

    private void setListener() {
        mUserHead.setOnClickListener(this);
        mImgPhoto.setOnClickListener(this);
        mLlytPetname.setOnClickListener(this);
        mLlytRealName.setOnClickListener(this);
        mLlytSex.setOnClickListener(this);
        mLlytBirth.setOnClickListener(this);
        mLlytCity.setOnClickListener(this);
        mLlytCode.setOnClickListener(this);
    }

    private void initTitle() {
        setTopBarLeftButton(R.drawable.ic_white_back);
        setTopBarTitle(getString(R.string.personinfo));
        setTopBarRightButton(getResources().getString(R.string.save),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkrequestSaveinfo();
            }
        });
    }
    //保存用户资料网络请求
    private void checkrequestSaveinfo() {

        mToken = PreferencesUtils.getToken(PersonInfoActivity.this);

        // Each optional field is added only when its text is non-empty after trimming, so a
        // cleared field is left out rather than sent empty. The login token is always included.
        Map params = NetApi.getParams();
        params.put("login_token",mToken);
        if (!TextUtils.isEmpty(mEditRealName.getText().toString().trim())){
            params.put("realname",mEditRealName.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mEditNickName.getText().toString().trim())){
            params.put("nickname",mEditNickName.getText().toString());
        }
        if (!TextUtils.isEmpty(mEditBirth.getText().toString().trim())){
            params.put("birthday",mEditBirth.getText().toString());
        }
        if (!TextUtils.isEmpty(mEditSex.getText().toString().trim())){
            params.put("sex",mEditSex.getText().toString());
        }
        if (!TextUtils.isEmpty(mEditCity.getText().toString().trim())){
            params.put("area_names",mEditCity.getText().toString());
        }
        if (!TextUtils.isEmpty(mProvinceId)&&!TextUtils.isEmpty(mCityId)){//没有区的城市只传省市
            // Example: province 11, city 1101 and district 110101 give "11,1101,110101"; with an
            // empty district id the value is "11,1101".
            params.put("area_ids",mProvinceId + "," + mCityId + (TextUtils.isEmpty(mContryId) ? "" : "," + mContryId));
        }
        if (!TextUtils.isEmpty(mUploadFileData)){
            params.put("pic",mUploadFileData);
        }
        // The reply comes back in onProcessData under ACTION_SAVE_USERINFO, which also dismisses
        // the loading progress.
        connectionWithProgress(ACTION_SAVE_USERINFO,NetApi.getPostNetTask("member/saveMemberInfo", params, SaveUserInfo.class));
}

    @Override
    public void onProcessData(int actionId, Response result) {
        super.onProcessData(actionId, result);
        // Progress is dismissed before the action is checked, so an invalid-token reply or a
        // failed save still clears it.
        dismissLodingProgress();
        if (actionId == ACTION_SAVE_USERINFO){
            // When checkInValidToken returns true, the method stops here with no toast and the
            // screen stays open.
            if (CheckInvalidTokenUtils.checkInValidToken(this, result)){
                return;
            }else{
                if (result.isSuccess()) {
                    showShortToast(getResources().getString(R.string.savesuccess));
                    finish();
                } else {
                    showLongToast(getResources().getString(R.string.savefail));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_head :
                // Previews the newly uploaded head first, then the stored head URL. With neither
                // one, the tap does nothing.
                if (!TextUtils.isEmpty(mUploadFileData)){
                    PictrueDisplayerActivity.startPictrueDisplayerActivity(this,mUploadFileData);
                }else if (!TextUtils.isEmpty(UserInfoManager.getInstance(this).getHeadUrl())){
                    PictrueDisplayerActivity.startPictrueDisplayerActivity(this,UserInfoManager.getInstance(this).getHeadUrl());
                }
                break;
            case R.id.img_photo:
                SoftKeyBoardUtils.hideSoftkeyboard(this);
                showPopupWindow();
                break;
            case R.id.llyt_nikename:
               Intent intent1 = new Intent(PersonInfoActivity.this,EditUserInfoActivity.class);
                intent1.putExtra(ACTION_FROM,REQUEST_PETNAME_EDDITOR);
                startActivityForResult(intent1,REQUEST_PETNAME_EDDITOR);
                break;
            case R.id.llyt_realname:
                Intent intent2=new Intent(PersonInfoActivity.this,EditUserInfoActivity.class);
                intent2.putExtra(ACTION_FROM,REQUEST_REALNAME_EDDITOR);
                startActivityForResult(intent2,REQUEST_REALNAME_EDDITOR);
                break;
            case R.id.llyt_sex:
                Intent intent3=new Intent(PersonInfoActivity.this,EditUserInfoActivity.class);
                intent3.putExtra(ACTION_FROM,REQUEST_SEX_EDDITOR);
                // The sex editor also receives the currently shown sex under ACTION_CURRT_SEX.
                intent3. putExtra(ACTION_CURRT_SEX,mEditSex.getText().toString().trim());
                startActivityForResult(intent3,REQUEST_SEX_EDDITOR);
                break;
            case R.id.llyt_birth:
                SoftKeyBoardUtils.hideSoftkeyboard(this);
                showChooseBirthday();
                break;
            case R.id.llyt_city:
                // The first tap only starts the background parse, and the picker then opens when
                // MSG_LOAD_SUCCESS arrives. Later taps find the thread already created, so the
                // message does nothing and isLoaded opens the picker at once.
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                if (isLoaded){
                    showAddressPop();
                }
                break;
            case R.id.llyt_code:
                startActivityWithoutExtras(CodeActivity.class);
                break;
            default:break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each editor result writes its returned extra into the matching TextView. Nothing is sent
        // to the server until the save button is pressed.
        switch (requestCode){
            case REQUEST_REALNAME_EDDITOR:
                if (resultCode == REQUEST_REALNAME_EDDITOR){
                    if (data != null){
                        String realname = data.getStringExtra("key_realname");
                        mEditRealName.setText(realname);
                    }
                }
                break;
            case REQUEST_PETNAME_EDDITOR:
                if (resultCode ==REQUEST_PETNAME_EDDITOR){
                    if (data != null){
                        String nickname = data.getStringExtra("key_nickname");
                        mEditNickName.setText(nickname);
                    }
                }
                break;
            case REQUEST_SEX_EDDITOR:
                if (resultCode == REQUEST_SEX_EDDITOR){
                    if (data != null){
                        String sex = data.getStringExtra("key_sex");
                        mEditSex.setText(sex);
                    }
                }
                break;

            case REQUEST_PHONE_EDDITOR:
                if (resultCode == REQUEST_PHONE_EDDITOR){
                    if (data != null){
                        String phone=data.getStringExtra("key_phone");
                        mEditPhone.setText(phone);


                    }
                }
                break;
            //照相、图片截取处理相机与截图
            case 222:
            case 444:
            case 777:
            case 888:
            case 999:
                // Guarded because the helper exists only after the photo chooser has been opened
                // once in this instance.
                if (mCameraGallaryUtils != null){
                    mCameraGallaryUtils.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:break;
        }
    }

    @Override
    public void getImageAndFile(int requestCode, Bitmap bitmap, File file) {
        // Uploading needs a logged-in user. Otherwise the login screen opens and the picked file
        // is dropped.
        if (!UserInfoManager.getInstance(PersonInfoActivity.this).isLogin()) {
            LinkUtils.startToLogin(this);
            return;
        }
        // Posts the file as the form field "file", and the result comes back through onUpload with
        // ACTION_UPLOAD_HEAD.
        UploadManager.getInstance().setUploadListener(PersonInfoActivity.this).upload(
                ACTION_UPLOAD_HEAD, "other/uploadImageByForm"
                , "file", NetApi.getParams(), file, new DefaultProgressListener(new Handler(),0),FileImgBean.class);
    }

    @Override
    public void onUpload(int actionId, Response result) {
        // On success the returned value replaces the head image and is remembered for the save
        // request. A success with no value changes nothing.
        if (result.isSuccess()) {
            FileImgBean fileImgBean = (FileImgBean) result;
            if (fileImgBean.getRes() != null) {
                mUploadFileData = fileImgBean.getRes();
                ImageLoader.loadImage(mUserHead,mUploadFileData);
            }
        } else {
            showLongToast(result.getErrorMessage());
        }
    }


    private void showPopupWindow() {
        // The helper is built once and set to crop. It hands the picked image back through
        // getImageAndFile, and this activity forwards its permission and activity results to it.
        if (mCameraGallaryUtils == null){
            mCameraGallaryUtils = new CameraGallaryUtils(PersonInfoActivity.this,320,320,100);
            mCameraGallaryUtils.setGallaryBack(PersonInfoActivity.this);
            mCameraGallaryUtils.setCrop(true);
        }
        mCameraGallaryUtils.popSelectDialog(0,getWindow().getDecorView(),mUserHead);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only when the helper exists.
        if (mCameraGallaryUtils != null){
            mCameraGallaryUtils.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    private TimePickerView mTimePickerView;
    private int year, monthOfYear, dayOfMonth;

    /**
     * 选择日期
     */
    private void showChooseBirthday() {
        // The picker is built once, so its starting date is taken from the stored birthday, or
        // today, only at first open; later opens keep the picker's own state. Selectable years run
        // from 1900 to the current year.
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            Calendar currentTime = Calendar.getInstance();
            mTimePickerView.setRange(1900, currentTime.get(Calendar.YEAR));
            mTimePickerView.setCancelable(true);
            mTimePickerView.setOnTimeSelectListener(this);
            if (TextUtils.isEmpty(UserInfoManager.getInstance(this).getUserBean().getBirthday())) {
                mTimePickerView.setTime(currentTime.getTime());
            } else {
                mTimePickerView.setTime(DateUtils.getDateFromYYYY_MM_DD(UserInfoManager.getInstance(this).getUserBean().getBirthday()));
            }
        }
        mTimePickerView.show();
    }


    @Override
    public void onTimeSelect(Date date) {
        // The chosen date is shown in the same year-month-day form that DateUtils parses when the
        // picker is built, and this text is what the save request sends as birthday.
        mEditBirth.setText(DateUtils.getDateYYYY_MM_DD(date));
    }


    /**
     * The handler is created on the main thread, so messages sent from the parsing thread are
     * handled there, which lets MSG_LOAD_SUCCESS open the picker and touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initAddressData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:

                    showAddressPop();
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    Toast.makeText(PersonInfoActivity.this, getResources().getString(R.string.fail_json), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Parallel lists built by initAddressData. Index i is a province, [i][c] one of its cities and
     * [i][c][j] one of that city's districts. The id lists mirror the name lists position for
     * position, so a picker selection maps straight to ids.
     */
    private ArrayList<SortBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> mSecondIDs = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mThridIDs = new ArrayList<>();
    private OptionsPickerView pvOptions;

    private void showAddressPop() {
        //条件选择器
        if (pvOptions == null) {
            //条件选择器初始化
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = options1Items.get(options1).getPickerViewText()
                            + "," + options2Items.get(options1).get(option2)
                            + "," + options3Items.get(options1).get(option2).get(options3);
                    String city = options1Items.get(options1).getPickerViewText()
                            + "," + options2Items.get(options1).get(option2);
                    // A city without districts holds a single empty entry. An empty third-level
                    // name therefore means only "province,city" is shown, and mContryId becomes
                    // empty too, which drops the district from area_ids.
                    if (!TextUtils.isEmpty(options3Items.get(options1).get(option2).get(options3))){
                        mEditCity.setText(tx);
                    }else{
                        mEditCity.setText(city);
                    }
                    mProvinceId =  options1Items.get(options1).getId();
                    mCityId = mSecondIDs.get(options1).get(option2);
                    mContryId = mThridIDs.get(options1).get(option2).get(options3);

                }
            })
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(18)
                    .build();

            // The lists are handed over only once. The picker is built only after MSG_LOAD_SUCCESS
            // or once isLoaded is true, so they are already filled by then.
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        }
        pvOptions.show();
    }

    private void initAddressData() {
        // Runs on the background thread. It reads sort.json, parses the provinces, then flattens
        // each province's children into the parallel name and id lists.
        String JsonData = new GetJsonDataUtil().getJson(this, "sort.json");//获取sort.json
        ArrayList<SortBean> jsonBean = parseData(JsonData);

        options1Items = jsonBean;


        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<String>();//该省的城市列表（第二级）
            ArrayList<String> CityIDs = new ArrayList<String>();//该省的城市IDS（第二级）

            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            ArrayList<ArrayList<String>> Province_AreaIDs = new ArrayList<>();//该省的所有地区IDS（第三极）

            for (int c = 0; c < options1Items.get(i).getChild().size(); c++) {

                String CityName = options1Items.get(i).getChild().get(c).getName();
                String CityID = options1Items.get(i).getChild().get(c).getId();
                CityList.add(CityName);
                CityIDs.add(CityID);
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<String> City_AreaIDs = new ArrayList<>();
                // Cities without districts get one empty name and one empty id, so every city has
                // at least one third-level entry and the picker's columns stay aligned.
                if (jsonBean.get(i).getChild().get(c).getChild() == null
                        || jsonBean.get(i).getChild().get(c).getChild().size() == 0) {
                    City_AreaList.add("");
                    City_AreaIDs.add("");
                } else {

                    for (int j = 0; j < options1Items.get(i).getChild().get(c).getChild().size(); j++) {

                        String AreaName = options1Items.get(i).getChild().get(c).getChild().get(j).getName();
                        String AreaID = options1Items.get(i).getChild().get(c).getChild().get(j).getId();
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                        City_AreaIDs.add(AreaID);
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                Province_AreaIDs.add(City_AreaIDs);
            }
            mSecondIDs.add(CityIDs);
            mThridIDs.add(Province_AreaIDs);
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }

        // Tells the main thread the lists are ready, and the handler then shows the picker.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses a JSON array into one SortBean per element. On any error it posts MSG_LOAD_FAILED and
     * returns what was parsed so far, which is empty if the array itself could not be read.
     */
    public ArrayList<SortBean> parseData(String result) {//Gson 解析
        ArrayList<SortBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = data.optJSONObject(i);
                SortBean entity = gson.fromJson(object.toString(), SortBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
    @Override
    protected void setStatusBar() {
        // Tints the status bar with color_f8 and switches it to light mode, only on KitKat and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_f8), 30);
            StatusBarUtil.setLightMode(this);
        }
    }

}
