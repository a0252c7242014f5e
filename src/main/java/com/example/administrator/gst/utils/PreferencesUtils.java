/*
 * Wraps Android SharedPreferences in static one-call getters and setters, each opening a
 * private-mode file by name and writing through commit(), so every setter blocks until the write
 * finishes and returns whether it succeeded. The generic typed accessors work on the file named by
 * PREFERENCE_NAME, while the other pairs each target one fixed file: weixin, ZFB, fg, news, bag or
 * zx. The same key in two files names two separate values, so a value must be read from the file
 * it was written to. The zx file holds session and app-level values, including the access token
 * that the invalid-token handler clears. The class keeps no state beyond its file-name and key
 * constants.
 */
package com.example.administrator.gst.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    private static final String FIRST = "first";
    /**
     * File names for the per-feature stores; each is passed to getSharedPreferences as is, so
     * changing one points its methods at a new, empty file.
     */
    private static final String WEIXIN = "weixin";
    private static final String ZFB = "ZFB";
    //个人设置key
    private static final String FG = "fg";
    private static final String NEWS = "news";
    private static final String BAG = "bag";

    private static final String ZX = "zx";

    /**
     * Not final: assigning a new name moves every generic accessor below to another file, while
     * the methods bound to weixin, ZFB, fg, news, bag and zx are unaffected.
     */
    public static String PREFERENCE_NAME = "com.brinetor.ssfk_preferences";


    public static final String PREFERENCE_KEY_PROVINCE = "preference_key_province";
    public static final String PREFERENCE_KEY_CITY = "preference_key_city";
    public static final String PREFERENCE_KEY_STREET = "preference_key_street";
    public static final String PREFERENCE_KEY_AREA = "preference_key_area";
    /**
     * Writes one string and commits synchronously, returning false if the commit fails; a null
     * value removes the key, since SharedPreferences treats putString(key, null) as remove.
     */
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences sharedPrefrences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefrences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Returns null when the key is absent, unlike the zx getters below, which default to an empty
     * string.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        SharedPreferences sharedPrefrences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException here if the key holds a value of another
        // type, such as a boolean.
        return sharedPrefrences.getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences sharedPrefrences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefrences.edit();
        editor.putInt(key, value);
        return  editor.commit();
    }

    /**
     * Falls back to -1, so a stored -1 and a missing key read the same; containsKey tells them
     * apart.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sharedPrefrences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPrefrences.getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences sharedPrefrences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefrences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * Same -1 fallback as getInt, widened to long.
     */
    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences sharedPrefrences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return  sharedPrefrences.getLong(key, defaultValue);
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences sharedPrefrences = context.getSharedPreferences(PREFERENCE_NAME,  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefrences.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(Context context, String key) {
        // Falls back to -1F when the key is absent.
        return getFloat(context, key, -1F);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        // Opens the file and reads in one expression; file and default handling match the other
        // getters.
        return context.getSharedPreferences(PREFERENCE_NAME,  Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    /**
     * 保存boolean值
     * @param context
     * @param key
     * @param value
     * @return
     */
    public static boolean putBoolean(Context context, String key,
                                     boolean value) {
        SharedPreferences sharedPrefrences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefrences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // Falls back to false, so an unset flag reads as off.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        SharedPreferences sharedPrefrences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPrefrences.getBoolean(key, defaultValue);
    }

    public static boolean containsKey(Context context,String key){
        // Looks only in the PREFERENCE_NAME file; keys kept in weixin, zx or the other named files
        // are not found here.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.contains(key);
    }
    /**
     *微信通知设置
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public  static  boolean getWxBoolean(Context context,String key,boolean defaultValue){
        // Reads the weixin file, so a value written with putBoolean under the same key is not seen
        // here.
        SharedPreferences wxPrefrences = context.getSharedPreferences(WEIXIN, Context.MODE_PRIVATE);
        return  wxPrefrences.getBoolean(key,defaultValue);
    }
    /**
     * Writer paired with getWxBoolean; both must use the same key for a setting to read back.
     */
    public static boolean putWxBoolean(Context context, String key,
                                       boolean value) {
        SharedPreferences wxPrefrences = context.getSharedPreferences(
                WEIXIN, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = wxPrefrences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    /**
     *支付宝通知设置
     */
    public  static  boolean getZfbBoolean(Context context,String key,boolean defaultValue){
        // Same pattern as the weixin pair, on the ZFB file.
        SharedPreferences zfbPrefrences = context.getSharedPreferences(ZFB, Context.MODE_PRIVATE);
        return  zfbPrefrences.getBoolean(key,defaultValue);
    }
    public static boolean putZfbBoolean(Context context, String key,
                                        boolean value) {
        SharedPreferences zfbPrefrences = context.getSharedPreferences(
                ZFB, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = zfbPrefrences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    /**
     *个人设置通知设置
     */
    public static boolean putFGBoolean(Context context, String key,
                                        boolean value) {
        // Writes to the fg file, read back only through getFGBoolean.
        SharedPreferences preferences = context.getSharedPreferences(
                FG, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    public  static  boolean getFGBoolean(Context context,String key,boolean defaultValue){
        // The caller supplies the default returned when nothing is stored.
        SharedPreferences preferences = context.getSharedPreferences(FG, Context.MODE_PRIVATE);
        return preferences.getBoolean(key,defaultValue);
    }

    public static boolean putNewsBoolean(Context context, String key,
                                       boolean value) {
        // Writes to the news file, read back only through getNewsBoolean.
        SharedPreferences preferences = context.getSharedPreferences(
                NEWS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    public  static  boolean getNewsBoolean(Context context,String key,boolean defaultValue){
        SharedPreferences preferences = context.getSharedPreferences(NEWS, Context.MODE_PRIVATE);
        return preferences.getBoolean(key,defaultValue);
    }


    public static boolean putBagBoolean(Context context, String key,
                                         boolean value) {
        // The bag file also holds the version-reminder values below, so passing
        // key_remindversionupdate or key_remindvilidtime here reads or overwrites them.
        SharedPreferences preferences = context.getSharedPreferences(
                BAG, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    public  static  boolean getBagBoolean(Context context,String key,boolean defaultValue){
        SharedPreferences preferences = context.getSharedPreferences(BAG, Context.MODE_PRIVATE);
        return preferences.getBoolean(key,defaultValue);
    }
    /**
     * 版本更新
     */
    public static boolean putRemindVersionUpdate(Context context, boolean value) {
        // Uses the bag file under KEY_REMINDVERSIONUPDATE, so putBagBoolean with that key string
        // writes the same value.
        SharedPreferences preferences = context.getSharedPreferences(
                BAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PreferenceKeys.KEY_REMINDVERSIONUPDATE, value);
        return editor.commit();
    }

    /**
     * true:弹框跟新    false:不弹框
     * @param context
     * @return
     */
    public  static  boolean getRemindVersionUpdate(Context context){
        SharedPreferences preferences = context.getSharedPreferences(BAG, Context.MODE_PRIVATE);
        // Falls back to true, so the reminder counts as on until false is stored.
        return preferences.getBoolean(PreferenceKeys.KEY_REMINDVERSIONUPDATE,true);
    }
    public static boolean putRemindVilidTime(Context context, long value) {
        SharedPreferences preferences = context.getSharedPreferences(
                BAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores an expiry, not the given time: 24*3600*1000*7 = 604,800,000 ms, seven days, is
        // added to value; for value 1,000,000,000,000 the stored number is 1,000,604,800,000. The
        // product fits in an int and is widened to long when added.
        editor.putLong(PreferenceKeys.KEY_REMINDVILIDTIME,value+24*3600*1000*7);
        return editor.commit();
    }
    public  static  long getRemindVilidTime(Context context){
        SharedPreferences preferences = context.getSharedPreferences(BAG, Context.MODE_PRIVATE);
        // With nothing stored, returns the current time at each call, so the fallback moves
        // forward between reads.
        return preferences.getLong(PreferenceKeys.KEY_REMINDVILIDTIME,System.currentTimeMillis());
    }
    public static boolean putZXBoolean(Context context, String key,
                                       boolean value) {
        // The zx file also holds the order flags and session strings below, so passing
        // key_waitsend here reads or writes the same value as putWaitSendBoolean.
        SharedPreferences preferences = context.getSharedPreferences(
                ZX, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    public  static  boolean getZXBoolean(Context context,String key,boolean defaultValue){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        return preferences.getBoolean(key,defaultValue);
    }

    public static boolean putWaitSendBoolean(Context context, boolean value) {
        // Order flag kept in the zx file under KEY_WAITSEND.
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PreferenceKeys.KEY_WAITSEND, value);
        return editor.commit();
    }

    public  static  boolean getWaitSendBoolean(Context context,boolean defaultValue){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        // Nothing stored means the caller's default is returned.
        return preferences.getBoolean(PreferenceKeys.KEY_WAITSEND,defaultValue);
    }

    public static boolean putWaitReceiveBoolean(Context context, boolean value) {
        // Order flag kept in the zx file under KEY_WAITRECEIVE.
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PreferenceKeys.KEY_WAITRECEIVE, value);
        return editor.commit();
    }

    public  static  boolean getWaitReceiveBoolean(Context context,boolean defaultValue){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        return preferences.getBoolean(PreferenceKeys.KEY_WAITRECEIVE,defaultValue);
    }


    public static boolean putBackOrderBoolean(Context context, boolean value) {
        // Order flag kept in the zx file under KEY_BACKORDER.
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PreferenceKeys.KEY_BACKORDER, value);
        return editor.commit();
    }
    public  static  boolean getBackOrderBoolean(Context context,boolean defaultValue){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        return preferences.getBoolean(PreferenceKeys.KEY_BACKORDER,defaultValue);
    }

    public static boolean saveToken(Context context, String token){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Uses KEY_ACCESSTOKEN, not KEY_TOKEN or KEY_USER_TOKEN; a null token removes the entry,
        // which is how the invalid-token handler clears it.
        editor.putString(PreferenceKeys.KEY_ACCESSTOKEN, token);
        return editor.commit();
    }

    public static String getToken(Context context){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        // Falls back to an empty string, not null, so a missing token reads as empty.
        return preferences.getString(PreferenceKeys.KEY_ACCESSTOKEN, "");
    }

    public static boolean setTel(Context context, String tel){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Phone number saved as text in the zx file; getTel returns an empty string when none is
        // stored.
        editor.putString(PreferenceKeys.KEY_TEL, tel);
        return editor.commit();
    }

    public static String getTel(Context context){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        return preferences.getString(PreferenceKeys.KEY_TEL, "");
    }

    public static boolean setShareDocUrl(Context context, String shareUrl){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Each share address has its own key in zx; this one uses the plain KEY_SHAREURL.
        editor.putString(PreferenceKeys.KEY_SHAREURL, shareUrl);
        return editor.commit();
    }

    public static String getShareDocUrl(Context context){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        return preferences.getString(PreferenceKeys.KEY_SHAREURL, "");
    }
    public static boolean setSafeUrl(Context context, String shareUrl){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Despite the parameter name, the value is stored under KEY_SHAREURL_SAFE.
        editor.putString(PreferenceKeys.KEY_SHAREURL_SAFE, shareUrl);
        return editor.commit();
    }

    public static String getSafeUrl(Context context){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        return preferences.getString(PreferenceKeys.KEY_SHAREURL_SAFE, "");
    }
    public static boolean setShareRegUrl(Context context, String shareUrl){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under KEY_SHAREURL_REGI, separate from the other share addresses.
        editor.putString(PreferenceKeys.KEY_SHAREURL_REGI, shareUrl);
        return editor.commit();
    }

    public static String getShareRegUrl(Context context){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        return preferences.getString(PreferenceKeys.KEY_SHAREURL_REGI, "");
    }

    public static boolean setShareSerDetUrl(Context context, String shareUrl){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under KEY_SHAREURL_SERDETAIL, separate from the other share addresses.
        editor.putString(PreferenceKeys.KEY_SHAREURL_SERDETAIL, shareUrl);
        return editor.commit();
    }

    public static String getShareSerDetUrl(Context context){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        return preferences.getString(PreferenceKeys.KEY_SHAREURL_SERDETAIL, "");
    }
    public static boolean setVersionNum(Context context, String num){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The version number is kept as text; nothing here parses or compares it.
        editor.putString(PreferenceKeys.KEY_VERSION_NUM, num);
        return editor.commit();
    }

    public static String getVersionNum(Context context){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        return preferences.getString(PreferenceKeys.KEY_VERSION_NUM, "");
    }

    public static boolean setIsUpdate(Context context, String isup){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as a string, not a boolean, so it must be read with getIsUpdate; getZXBoolean on
        // this key would throw ClassCastException.
        editor.putString(PreferenceKeys.KEY_VERSION_ISUPDATA, isup);
        return editor.commit();
    }

    public static String getIsUpdate(Context context){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        return preferences.getString(PreferenceKeys.KEY_VERSION_ISUPDATA, "");
    }

    public static boolean setDownUrl(Context context, String url){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Download address saved under KEY_VERSION_URL in the zx file.
        editor.putString(PreferenceKeys.KEY_VERSION_URL, url);
        return editor.commit();
    }

    public static String getDownUrl(Context context){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        return preferences.getString(PreferenceKeys.KEY_VERSION_URL, "");
    }

    public static boolean saveJPushCount(Context context, String token){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The count is stored as a string; the parameter named token holds the value saved under
        // KEY_JPUSHCOUNT.
        editor.putString(PreferenceKeys.KEY_JPUSHCOUNT, token);
        return editor.commit();
    }

    public static String getJPushCount(Context context){
        SharedPreferences preferences = context.getSharedPreferences(ZX, Context.MODE_PRIVATE);
        // An empty string means no count has been stored yet.
        return preferences.getString(PreferenceKeys.KEY_JPUSHCOUNT, "");
    }
}
