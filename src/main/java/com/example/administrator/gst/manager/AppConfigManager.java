/*
 * Starts the app's shared services in one call. init picks the server base address and the debug
 * flag from Config.ENVIRONMENT and gives that address to NetController. It then sets up the Fresco
 * image pipeline, Umeng analytics and sharing, the network-change receiver and JPush, and keeps
 * the device's push registration id in local storage. Constants builds several page URLs from HOST
 * when that class loads, so init has to set HOST before those constants are first read. The
 * instance is a single process-wide object that holds the application context.
 */
package com.example.administrator.gst.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.example.administrator.gst.R;
import com.example.administrator.gst.utils.ChannelUtil;
import com.example.administrator.gst.utils.HistoryRecordUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.brinetor.app.manager.NetworkManager;
import com.brinetor.app.net.NetController;
import com.brinetor.app.utils.AppLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * 简述：用户配置管理
 */

public class AppConfigManager {

	/**
	 * The values Config.ENVIRONMENT can take. init maps each one to a HOST and a Config.DEBUG
	 * setting, and several of them share the same address.
	 */
	public enum NET_TYPE {
		TEMP_DEVELOPEMENT, //临时开发环境
		DEVELOPEMENT,//开发环境
		TEST,//测试环境
		PRODUCE,//准生产环境
		RELEASE//正式环境
	}

	//设置环境
	public static String HOST = "";

	private static AppConfigManager sAppConfigManager;
	private Context mContext;

	/**
	 * The first call fixes the context. Later calls return that instance and ignore their
	 * argument. Keeping the application context rather than the caller's context stops the
	 * singleton from holding an activity alive.
	 */
	public static AppConfigManager getManager(Context context) {
		if (null == sAppConfigManager) {
			sAppConfigManager = new AppConfigManager(context.getApplicationContext());
		}
		return sAppConfigManager;
	}

	private AppConfigManager(Context context) {
		mContext = context;
	}

	/**
	 * 初始化Fresco
	 */
	private void initFresco() {

		ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(mContext);
		// The byte limits use Constants.MEMORY_CACHE_SIZE while the count limits are
		// Integer.MAX_VALUE, so eviction is driven by total bytes. For example, a 192 MiB heap
		// gives a 32 MiB limit.
		final MemoryCacheParams bitmapCacheParams =
				new MemoryCacheParams(Constants.MEMORY_CACHE_SIZE, // 内存缓存中总图片的最大大小,以字节为单位。
						Integer.MAX_VALUE, // 内存缓存中图片的最大数量。
						Constants.MEMORY_CACHE_SIZE, // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
						Integer.MAX_VALUE, // 内存缓存中准备清除的总图片的最大数量。
						Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。

		// The disk cache is capped at the same byte count as the memory cache and lives in a
		// subfolder of the app cache directory.
		builder.setBitmapsConfig(Bitmap.Config.RGB_565) //图片质量RGB-565就比ARGB-8888小一半.点击图片质量类型,有介绍
				.setMainDiskCacheConfig(DiskCacheConfig.newBuilder(mContext)
						.setMaxCacheSize(Constants.MEMORY_CACHE_SIZE)//默认缓存的最大大小。
						.setBaseDirectoryPath(mContext.getCacheDir())//缓存图片基路径
						.setBaseDirectoryName(Constants.CACHE_DISK_NAME)//文件夹名
						.build())
				.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
					@Override
					public MemoryCacheParams get() {
						// Returns the same object on every call, so the memory limits set at
						// startup do not change while the app runs.
						return bitmapCacheParams;
					}
				});
		// Fresco must be initialized before any Fresco drawee view is inflated, which is why init
		// does it early in startup.
		Fresco.initialize(mContext, builder.build());
	}

	public void init() {
		// Assigns HOST and Config.DEBUG before either is used below. NetController and AppLog read
		// them on the next two lines, and initUMSharePlatform reads Config.DEBUG later.
		switch (Config.ENVIRONMENT) {
			case TEMP_DEVELOPEMENT:
                HOST = "http://dev-host.example/mysx/apigst/";//新的测试环境
				Config.DEBUG = true;
				break;
			case DEVELOPEMENT:
				HOST = "http://prod-host.example/";//测试环境
				Config.DEBUG = true;
				break;
			case TEST:
                HOST = "http://dev-host.example/mysx/apigst/";//新的测试环境
				Config.DEBUG = true;
				break;
			case PRODUCE:
				HOST = "http://dev-host.example/mysx/apigst/";
				Config.DEBUG = true;
				break;
			case RELEASE:
				HOST = "https://prod-host.example/";//正式环境
				Config.DEBUG = false;
				break;
		}
		// Passes the HOST chosen above as the base address for network requests, so changing the
		// environment after init has no effect on NetController.
		NetController.getInstance().init(mContext, HOST);
		AppLog.setDebug(Config.DEBUG);

		//初始化Fresco
		initFresco();
		// 初始化友盟统计分析(分渠道打包)
		initUMAnalytics();
		//初始化分享平台的一些配置信息
		initUMSharePlatform();
		//启动网络监听广播
		NetworkManager.getInstance(mContext).startReceiver();
		//极光推送初始化
		initJPush();
	}

	/**
	 * 初始化友盟统计分析
	 */
	private void initUMAnalytics() {
		UMConfigure.init(mContext, mContext.getString(R.string.UMENG_APPKEY), ChannelUtil.getChannel(mContext, "food"), 1, "food"); //初始化组件化基础库, 所有第三方组件都需要依赖于基础库
	}

	public void initUMSharePlatform() {
		com.umeng.socialize.Config.isUmengSina = false;//打开后，在设置了微博appkey和secret后会直接调新浪微博sdk分享，该功能用于判断是否可以进行客户端Sso授权
		// Depends on Config.DEBUG having been set by init's switch. Calling this public method on
		// its own before init uses whatever value the flag held at that point.
		MobclickAgent.setDebugMode(Config.DEBUG);
		//捕捉程序中的异常
		MobclickAgent.setCatchUncaughtExceptions(true);

		/**
		 * 初始化友盟的SDK（分享功能的初始化，以后所有的只要做分享功能都通用）
		 */
		UMShareAPI.get(mContext);
		//微信 appid appsecret（在这里维护，不用重复设置）
		PlatformConfig.setWeixin(mContext.getString(R.string.WECHAT_APPID), mContext.getString(R.string.WECHAT_APPSECRECT));
		com.umeng.socialize.Config.isJumptoAppStore = false;//跳转到应用宝之类的应用商店进行下载
	}

	/**
	 * Jpush 初始化设置
	 */
	private void initJPush() {
		// JPush must be initialized before getRegistrationID is called on it.
		JPushInterface.init(mContext);     		// 初始化 JPush
		// 打开JPush推送服务的Log日志
		JPushInterface.setDebugMode(true);
		String registrationID = JPushInterface.getRegistrationID(mContext);
		Log.d("===========registerid",registrationID);
		changeRegistID(registrationID);
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(mContext,
				R.layout.layout_push_notify, R.id.iv_icon, R.id.tv_title, R.id.tv_message);
		builder.statusBarDrawable = R.mipmap.ic_launcher;
		builder.layoutIconDrawable = R.mipmap.ic_launcher;
		// Registers this layout under builder id 1, so notifications sent with that builder id use
		// layout_push_notify with the launcher icon.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}

	/**
	 * Writes the new id unless the stored value is non-empty and equal to it. Stored "abc" with
	 * new "abc" skips the write. Stored "abc" with new "xyz" saves "xyz", and an empty or missing
	 * stored value always saves.
	 */
	private void changeRegistID(String registrationid) {
		//保存到本地
		Object data = HistoryRecordUtils.getHistoryData(mContext,"key_registrationid");
		if(!TextUtils.isEmpty((String) data)){
            String datastr = (String) data;
            if (!TextUtils.equals(datastr,registrationid)){
                HistoryRecordUtils.saveAllHistoryList(mContext,registrationid, "key_registrationid");
            }
        }else {
            HistoryRecordUtils.saveAllHistoryList(mContext,registrationid, "key_registrationid");
        }

	}
}
