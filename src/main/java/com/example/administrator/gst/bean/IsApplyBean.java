/*
 * Holds the after-sale check reply: a single ResBean under res with three text fields, read and
 * written through plain getters and setters with no logic.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;

/**
 * 售后检查：isrefund 1 已申请 2 未申请；isnot 1 已核销 2 未核销；address 退货地址
 */
public class IsApplyBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        /**
         * The flags arrive as text codes, so compare with "1".equals(isrefund) rather than ==; a
         * field absent from the reply stays null.
         */
        private String isrefund;
        private String isnot;
        private String address;

        public String getIsrefund() {
            return isrefund;
        }

        public void setIsrefund(String isrefund) {
            this.isrefund = isrefund;
        }

        public String getIsnot() {
            return isnot;
        }

        public void setIsnot(String isnot) {
            this.isnot = isnot;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
