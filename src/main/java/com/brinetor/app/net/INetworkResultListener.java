package com.brinetor.app.net;

import com.brinetor.app.bean.Response;

/**
 * Receives a request's reply on the main thread, with the action id it was started with.
 */
public interface INetworkResultListener {
    void onNetworkResult(int action, Response response);
}
