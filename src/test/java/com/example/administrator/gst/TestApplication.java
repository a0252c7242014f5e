package com.example.administrator.gst;

import com.facebook.soloader.SoLoader;

/** The app's own start-up under Robolectric: SoLoader has no native library dir on a JVM. */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
