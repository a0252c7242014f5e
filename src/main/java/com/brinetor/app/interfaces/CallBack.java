package com.brinetor.app.interfaces;

/**
 * Hands a result back to the screen that registered it, tagged with an action code.
 */
public interface CallBack {
    void onBackData(int action, Object data);
}
