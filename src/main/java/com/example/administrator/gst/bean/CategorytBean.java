/*
 * Read-only: there are only getters, so every value comes from how the object is filled. Top
 * entries expose their name and children, while only the child entries expose an id.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * shop_tree/shopTree: the top product categories, each with its child categories.
 */
public class CategorytBean extends OkResponse {

    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        /**
         * This id has no getter, so nothing here can read a top category's id.
         */
        private String id;
        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        /**
         * Null until filled; the list itself is returned, not a copy.
         */
        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
