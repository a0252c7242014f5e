// Stand-in for Umeng share's platform keys (share is not served here).
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
