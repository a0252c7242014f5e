package com.brinetor.app.view.autoviewpager;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills one ConvenientBanner page. For each page the banner calls createView and then
 * at once UpdateUI for that view, so one holder may serve every page.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
