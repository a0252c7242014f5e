/*
 * Builds NetTask requests. A caller takes a fresh parameter map from getParams, fills it, then
 * passes it along with a path and the response class. The boolean given to NetTask marks POST
 * (true) versus GET (false).
 */
package com.example.administrator.gst.net;

import android.content.Context;

import com.brinetor.app.bean.Response;
import com.brinetor.app.net.NetTask;
import com.example.administrator.gst.manager.AppConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the app's requests: POSTs go to AppConfigManager.HOST + path, GETs to baseUrl + path.
 */
public class NetApi {

    public static Map<String, String> getParams() {
        // Returns a new map on each call, so one request's parameters never leak into another's.
        return new HashMap<>();
    }

    public static NetTask getPostNetTask(String path, Map<String, String> params, Class<? extends Response> cls) {
        return new NetTask(AppConfigManager.HOST + path, params, true, cls);
    }

    public static NetTask getGetNetTask(Context context, String baseUrl, Map<String, String> params, String path, Class<? extends Response> cls) {
        return new NetTask(baseUrl + path, params, false, cls);
    }
}
