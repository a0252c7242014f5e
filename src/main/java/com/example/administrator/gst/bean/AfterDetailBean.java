/*
 * Carries the reply for one after-sale request: the inherited OkResponse part plus one res object.
 * Every value in res is a plain string except pics, which is a list of strings, and nothing here
 * parses or checks them.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 售后（退款）申请详情
 */
public class AfterDetailBean extends OkResponse {

    /**
     * Null until set, so check it before reading nested values.
     */
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Serializable lets it be put in an Intent or Bundle as one value, but only if pics holds a
     * serializable List, such as an ArrayList.
     */
    public static class ResBean implements Serializable {
        private String orderid;
        /**
         * The amount is kept as text, so parse it before doing any arithmetic.
         */
        private String money;
        private String res;
        private String content;
        private String status_name;
        private String creat_at;
        /**
         * Null when there are no pictures; the getter returns this list itself, not a copy.
         */
        private List<String> pics;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getCreat_at() {
            return creat_at;
        }

        public void setCreat_at(String creat_at) {
            this.creat_at = creat_at;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }
}
