/*
 * Sets a view's width and height through its layout params, keeping the params' other fields when
 * it already has some.
 */
package com.brinetor.app.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void setLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        // Assigning the params back requests a new layout; changing the fields alone would not.
        view.setLayoutParams(lp);
    }
}
