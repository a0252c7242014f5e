/*
 * Holds a list of messages, each with title, content and creat_at, filled and read through getters
 * and setters with no processing.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * msgs_info/getList: the messages sent to the app.
 */
public class MsgDeListBean extends OkResponse {

    /**
     * res is null until set, so test for null as well as empty before iterating.
     */
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private String title;
        private String content;
        /**
         * creat_at is raw text; no date parsing happens here.
         */
        private String creat_at;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreat_at() {
            return creat_at;
        }

        public void setCreat_at(String creat_at) {
            this.creat_at = creat_at;
        }
    }
}
