/*
 * Models the order list reply: res is a list of orders, each with its id, status code and label,
 * refund flag, paid total and its own list of goods lines. Only showWhichBtn does any work,
 * turning a missing status into an empty string so callers can switch on it without a null check;
 * everything else is stored and returned as given.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class OrderDatas extends OkResponse {

    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private String orderid;
        /**
         * status feeds showWhichBtn, while status_name is separate display text, so changing one
         * does not change the other.
         */
        private String status;
        private String status_name;
        private String isrefund;
        /**
         * Amounts are strings; parse before adding, since "10" + "5" as strings gives "105".
         */
        private String order_price_pay;
        private List<GoodslistBean> goodslist;

        /**
         * 按订单状态决定显示哪些按钮
         */
        public String showWhichBtn() {
            // Returns status unchanged, or "" when it is null: a status of "3" yields "3" and a
            // missing one yields "", which matches no button case. It decides nothing itself;
            // callers map the code to buttons.
            return status == null ? "" : status;
        }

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

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getIsrefund() {
            return isrefund;
        }

        public void setIsrefund(String isrefund) {
            this.isrefund = isrefund;
        }

        public String getOrder_price_pay() {
            return order_price_pay;
        }

        public void setOrder_price_pay(String order_price_pay) {
            this.order_price_pay = order_price_pay;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public void setGoodslist(List<GoodslistBean> goodslist) {
            this.goodslist = goodslist;
        }

        public static class GoodslistBean implements Serializable {
            private String goods_pic;
            private String goods_name;
            /**
             * order_number and order_price belong to one goods line, apart from the order's
             * order_price_pay; nothing here sums the lines into that total.
             */
            private String order_number;
            private String order_price;

            public String getGoods_pic() {
                return goods_pic;
            }

            public void setGoods_pic(String goods_pic) {
                this.goods_pic = goods_pic;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public String getOrder_price() {
                return order_price;
            }

            public void setOrder_price(String order_price) {
                this.order_price = order_price;
            }
        }
    }
}
