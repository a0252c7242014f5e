package com.brinetor.app.view.autoviewpager;

/**
 * Told which ConvenientBanner page (its index in the data list) was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
