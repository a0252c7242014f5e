/*
 * Response body of the product detail request. res holds one product, and ResBean implements
 * Serializable, so a product can be put into an Intent extra or a Bundle. Every field keeps the
 * raw string the server sent.
 */
package com.example.administrator.gst.bean.product;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;

/**
 * shop/shopRows：商品详情；lx 为 lx1 普通商品、lx2 核销商品，content 为图文详情 HTML
 */
public class ProductDetailBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private String id;
        private String name;
        private String pic;
        /**
         * Price stays a string, so any arithmetic or formatting on it is left to the caller.
         */
        private String price;
        private String lx;
        private String content;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getLx() {
            return lx;
        }

        public String getContent() {
            return content;
        }
    }
}
