// Stand-in for Umeng share's entry point (share is not served here).
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }
}
