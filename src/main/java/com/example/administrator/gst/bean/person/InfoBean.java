/*
 * Holds one text page with a title and html content, read through getters only; ResBean is not
 * Serializable.
 */
package com.example.administrator.gst.bean.person;

import com.brinetor.app.bean.OkResponse;

/**
 * services/getDatas：一段说明文字（服务条款、关于我们），content 为 html
 */
public class InfoBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {
        private String title;
        /**
         * content is raw html and is not escaped or parsed here.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
