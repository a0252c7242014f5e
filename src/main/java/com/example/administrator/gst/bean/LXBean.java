/*
 * Carries a list of order codes, each with its status and url_er as text; the class only stores
 * and returns what it is given.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单核销码：status 1 未核销 2 已核销待评价 3 已评价
 */
public class LXBean extends OkResponse {

    /**
     * res is null until set, so check it before iterating.
     */
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private String code;
        /**
         * status is a text code, so "2".equals(status) is the safe test; a null status matches no
         * code.
         */
        private String status;
        private String url_er;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUrl_er() {
            return url_er;
        }

        public void setUrl_er(String url_er) {
            this.url_er = url_er;
        }
    }
}
