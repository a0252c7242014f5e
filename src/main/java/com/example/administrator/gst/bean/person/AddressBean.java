/*
 * Holds a member's addresses, each with id, man, phone, address and is_default, exposed through
 * getters only.
 */
package com.example.administrator.gst.bean.person;

import com.brinetor.app.bean.OkResponse;

import java.util.List;

/**
 * member_address/memberAddressList：会员的收货地址，is_default 为 1 的是默认地址
 */
public class AddressBean extends OkResponse {

    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    /**
     * Not Serializable, unlike the cart package's AddressBean, so an instance cannot go through
     * Java serialization.
     */
    public static class ResBean {
        private String id;
        private String man;
        private String phone;
        private String address;
        /**
         * Compare with "1".equals(is_default); nothing here stops two entries both being marked,
         * or none.
         */
        private String is_default;

        public String getId() {
            return id;
        }

        public String getMan() {
            return man;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
