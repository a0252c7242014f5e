/*
 * Holds one page of products, each with id, name, pic and price as text.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * shop_tree/shopList：一页商品
 */
public class ProductBean extends OkResponse {

    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        /**
         * Only getters exist, so these fields can only be filled by reflection, such as a JSON
         * parser; an instance built by hand keeps them null.
         */
        private String id;
        private String name;
        private String pic;
        private String price;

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
    }
}
