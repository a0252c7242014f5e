/*
 * Returns a single video by reusing SearchResultVideoBean.ResBean, so it carries the same fields,
 * url included, as a search row.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

/**
 * docs_list/getVideoRows：一个视频（含播放地址 url）
 */
public class VideoRowsBean extends OkResponse {

    private SearchResultVideoBean.ResBean res;

    public SearchResultVideoBean.ResBean getRes() {
        return res;
    }

    public void setRes(SearchResultVideoBean.ResBean res) {
        this.res = res;
    }
}
