/*
 * Holds a list of claimable coupons, each with id, name and value as strings behind getters only.
 */
package com.example.administrator.gst.bean.coupon;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * shop_quan_list/coupons：可领的优惠券，value 为券面文字
 */
public class GetCouponBean extends OkResponse {

    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private String id;
        private String name;
        /**
         * Only getters exist; the fields stay null unless filled by reflection, such as a JSON
         * parser.
         */
        private String value;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
