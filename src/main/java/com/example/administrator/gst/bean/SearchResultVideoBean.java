/*
 * Holds a list of videos, each with id, name, pic, url and two credit values as text;
 * VideoRowsBean reuses this ResBean for a single video.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * docs_list/videoSearch：搜到的视频，credit_del_1 为观看所需健康值，credit_send_1 为看完所送
 */
public class SearchResultVideoBean extends OkResponse {

    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    /**
     * Changing fields here also changes VideoRowsBean, which reuses this class.
     */
    public static class ResBean implements Serializable {
        private String id;
        private String name;
        private String pic;
        private String url;
        /**
         * Credit values are strings; parse before comparing with a member's credit, since string
         * order puts "9" after "10".
         */
        private String credit_del_1;
        private String credit_send_1;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getCredit_del_1() {
            return credit_del_1;
        }

        public String getCredit_send_1() {
            return credit_send_1;
        }
    }
}
