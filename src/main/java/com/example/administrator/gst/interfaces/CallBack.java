/*
 * Single-method callback that hands back a result object tagged with an int action code.
 */
package com.example.administrator.gst.interfaces;

public interface CallBack {
    void onBackData(int action, Object object);
}
