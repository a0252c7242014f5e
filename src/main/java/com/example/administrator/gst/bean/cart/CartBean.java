/*
 * Holds a cart reply: res has the cart rows, total_price and an AddressBean with man, phone and
 * address. Only number has a setter, so a row's quantity can be changed locally while every other
 * value stays as parsed.
 */
package com.example.administrator.gst.bean.cart;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * shop_cart/cartlist 与 shop_cart/cartjs：购物车各行、合计，结算时带会员默认地址
 */
public class CartBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private List<CartlistBean> cartlist;
        /**
         * total_price is not recomputed when a row's number changes: setting number from "1" to
         * "3" leaves the total as it was.
         */
        private String total_price;
        /**
         * Null when the reply carries no address; check before reading.
         */
        private AddressBean address;

        public List<CartlistBean> getCartlist() {
            return cartlist;
        }

        public String getTotal_price() {
            return total_price;
        }

        public AddressBean getAddress() {
            return address;
        }

        public static class CartlistBean implements Serializable {
            private String id;
            private String goods_id;
            private String goods_name;
            private String goods_pic;
            private String goods_price;
            /**
             * number is text; parse it before arithmetic, as "2" + "1" as strings gives "21".
             */
            private String number;

            public String getId() {
                return id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_pic() {
                return goods_pic;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }

        /**
         * Distinct from the person package's AddressBean, which also has id and is_default; this
         * one holds only man, phone and address.
         */
        public static class AddressBean implements Serializable {
            private String man;
            private String phone;
            private String address;

            public String getMan() {
                return man;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
