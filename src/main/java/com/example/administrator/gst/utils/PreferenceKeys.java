/*
 * String keys shared by the preference helpers: PreferencesUtils keeps the access token, phone,
 * share addresses, version data and order flags under these names in its zx file, and the reminder
 * values in its bag file. The string values, not the constant names, are what gets written to
 * disk, so changing a value leaves anything already saved under the old one unread.
 */
package com.example.administrator.gst.utils;

public class PreferenceKeys {

	/** 启动页第一次启动函数 */
	public static final String KEY_ISFIRST_ENTER = "key_isfirst_enter";

	public static final String KEY_ISFIRST_INIT = "key_isfirst_init";

	public static final String ADV_IMAGE_CACHE = "adv_image_cache";

	/** 极光推送RegistartionID */
	public static final String KEY_REGISTRATIONID = "key_registrationid";

	/** 极光推送消息个数 */
	public static final String KEY_JPUSHCOUNT = "key_jpushcount";
     /** 参数*/
	public static final String KEY_SYSTEM_PARAMS = "key_system_params";
	/** 是否记住账号*/
	public static final String KEY_REMEMBERACCOUNT = "key_rememberaccount";
	public static final String KEY_TEL = "key_tel";
	public static final String KEY_USERNAME = "key_username";
	public static final String KEY_USERID = "key_userId";
	/**
	 * Separate from KEY_ACCESSTOKEN; saveToken and getToken use only the latter.
	 */
	public static final String KEY_TOKEN = "key_token";
	public static final String KEY_SECRET = "key_secret";
	public static final String KEY_ACCESSTOKEN = "key_accesstoken";
	/** 版本*/
	public static final String KEY_VERSION_URL = "key_version_url";
	public static final String KEY_VERSION_NUM = "key_version_num";
	/**
	 * Saved as a string rather than a boolean, through setIsUpdate.
	 */
	public static final String KEY_VERSION_ISUPDATA = "key_version_isupdata";
	public static final String KEY_REMINDVERSIONUPDATE = "key_remindversionupdate";
	/**
	 * Holds an expiry time in milliseconds, written by putRemindVilidTime.
	 */
	public static final String KEY_REMINDVILIDTIME = "key_remindvilidtime";
	/** 分享地址  */
	public static final String KEY_SHAREURL = "key_shareurl";
	public static final String KEY_SHAREURL_SERDETAIL = "key_shareurl_servicedet";
	public static final String KEY_SHAREURL_REGI = "key_shareurl_regi";
	public static final String KEY_SHAREURL_SAFE = "key_shareurl_safe";
	/** app类型 */
	public static final String KEY_APPTYPE = "app_type";
	/** 待发货 */
	public static final String KEY_WAITSEND = "key_waitsend";
	/** 待收货 */
	public static final String KEY_WAITRECEIVE = "key_waitreceive";
	/** 退换单 */
	public static final String KEY_BACKORDER = "key_backorder";

	/** 用户信息 */
	public static final String KEY_USER_INFO = "key_userinfo";
	/**
	 * Passed with an empty string to HistoryRecordUtils when a response reports an invalid token.
	 */
	public static final String KEY_USER_TOKEN = "key_user_token";

	/** 连接设备的 mac */
	public static final String KEY_CONNECT_DEVICE_MAC = "key_connect_device_mac";
}
