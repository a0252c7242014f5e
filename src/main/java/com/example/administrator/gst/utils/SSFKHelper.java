/*
 * Lazily creates a single instance that offers a logout entry point. The body of logout is empty,
 * so calling it changes nothing.
 */
package com.example.administrator.gst.utils;

/**
 * 客服聊天账号的登出入口。本版本不含聊天服务，登出时没有要断开的连接。
 */
public class SSFKHelper {

    private static SSFKHelper sInstance;

    public static SSFKHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SSFKHelper();
        }
        return sInstance;
    }

    /**
     * @param unbindDeviceToken 是否解绑推送设备
     */
    public void logout(boolean unbindDeviceToken) {
    }
}
