package com.example.administrator.gst.manager;

/**
 * 环境配置：AppConfigManager.init 按 ENVIRONMENT 选择 HOST 并设置 DEBUG
 */
public class Config {
    public static AppConfigManager.NET_TYPE ENVIRONMENT = AppConfigManager.NET_TYPE.TEST;
    public static boolean DEBUG = true;
}
