// Stand-in for Umeng share's switches (share is not served here).
package com.umeng.socialize;

public class Config {
    public static boolean isUmengSina;
    public static boolean isJumptoAppStore;
}
