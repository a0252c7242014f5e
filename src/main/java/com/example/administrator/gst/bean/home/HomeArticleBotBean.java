/*
 * Holds a page of articles, each with id, name, pic and remark as strings, exposed through getters
 * only.
 */
package com.example.administrator.gst.bean.home;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * docs_list/getList: one page of a category's articles for the home tab.
 */
public class HomeArticleBotBean extends OkResponse {

    /**
     * res is null until set, so check for null as well as empty before iterating.
     */
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        /**
         * No setters: these fields can only be filled by reflection and otherwise stay null.
         */
        private String id;
        private String name;
        private String pic;
        private String remark;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getRemark() {
            return remark;
        }
    }
}
