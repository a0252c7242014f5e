/*
 * A reply with one order's detail. res carries the order's strings, one nested address object and
 * a goods list. The goods entries reuse OrderDatas.ResBean.GoodslistBean, so this reply and
 * OrderDatas share one goods type. Prices and times are all strings.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class DetailOrderBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private String orderid;
        /**
         * Compare status with equals, not ==, since it is a String.
         */
        private String status;
        /**
         * The total is kept as text; parse it before doing arithmetic.
         */
        private String order_price;
        private String creat_at;
        private String fh_code;
        /**
         * end_time and current_time are both strings, so any difference between them needs parsing
         * first.
         */
        private String end_time;
        private String current_time;
        private AddressBean address;
        /**
         * Uses OrderDatas' nested type, so a change there changes what this list holds.
         */
        private List<OrderDatas.ResBean.GoodslistBean> goods;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getCreat_at() {
            return creat_at;
        }

        public void setCreat_at(String creat_at) {
            this.creat_at = creat_at;
        }

        public String getFh_code() {
            return fh_code;
        }

        public void setFh_code(String fh_code) {
            this.fh_code = fh_code;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public void setCurrent_time(String current_time) {
            this.current_time = current_time;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        /**
         * Returns the list itself, not a copy, and is null until set.
         */
        public List<OrderDatas.ResBean.GoodslistBean> getGoods() {
            return goods;
        }

        public void setGoods(List<OrderDatas.ResBean.GoodslistBean> goods) {
            this.goods = goods;
        }

        /**
         * Three strings named man, address and phone; the whole object is null when the reply sets
         * none.
         */
        public static class AddressBean implements Serializable {
            private String man;
            private String address;
            private String phone;

            public String getMan() {
                return man;
            }

            public void setMan(String man) {
                this.man = man;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
