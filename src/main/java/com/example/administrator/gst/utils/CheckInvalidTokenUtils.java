/*
 * Detects a response flagged as an invalid token and, in that case, asks the user to log in again
 * and clears the local session: the history entry under KEY_USER_TOKEN, the cached user bean, the
 * saved access token and the helper session, then dispatches a logout. The boolean result tells
 * the caller whether the response was handled this way.
 */
package com.example.administrator.gst.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.example.administrator.gst.R;
import com.example.administrator.gst.manager.LoginSuccessManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.ui.dialog.FashionSSFKDialog;
import com.brinetor.app.bean.Response;

public class CheckInvalidTokenUtils {

    public static boolean checkInValidToken(final Context context, Response response) {
        if(response != null && response.isInvalidToken()){
            // The dialog does not block, so the clearing below runs at once, whatever the user
            // later picks; only the one listener given opens the login screen.
            FashionSSFKDialog.showAlertDialog(context,
                    "", context.getString(R.string.token_has_invalid), false,
                    context.getString(R.string.lable_yes), context.getString(R.string.lable_no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LinkUtils.startToLogin(context);
                        }
                    },
                    null);
            HistoryRecordUtils.saveAllHistoryList(context, "", PreferenceKeys.KEY_USER_TOKEN);
            UserInfoManager.getInstance(context).setUserBean(null);
            // A null value removes the key, so getToken then returns an empty string.
            PreferencesUtils.saveToken(context,null);
            SSFKHelper.getInstance().logout(true);
            LoginSuccessManager.getInstance().dispatchLoginOut();
            return true;
        } else {
            return false;
        }

    }
}
