/*
 * Read-only reply for the home tab. res holds three lists (banners, shop items and article
 * categories), a subsidy string and one advertising object. Every leaf value is a String, and each
 * list getter returns the list itself, not a copy. With only getters, values come solely from how
 * the object is filled.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * index/index: the home tab's banners, subsidy picture, advert, shop items and article categories.
 */
public class HomeBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        /**
         * Null until filled, so check it before binding banners.
         */
        private List<DataAdBean> data_ad;
        /**
         * A bare string, unlike advertising, which is wrapped in an object.
         */
        private String subsidy;
        private AdvertisingBean advertising;
        private List<DataShopBean> data_shop;
        private List<DataDocstreeBean> data_docstree;

        public List<DataAdBean> getData_ad() {
            return data_ad;
        }

        public String getSubsidy() {
            return subsidy;
        }

        /**
         * Named getAdvertisingBean rather than following the field name, as the other getters do.
         */
        public AdvertisingBean getAdvertisingBean() {
            return advertising;
        }

        public List<DataShopBean> getData_shop() {
            return data_shop;
        }

        public List<DataDocstreeBean> getData_docstree() {
            return data_docstree;
        }

        /** A banner: its picture and the product id it opens (links). */
        public static class DataAdBean implements Serializable {
            private String pic;
            private String links;

            public String getPic() {
                return pic;
            }

            public String getLinks() {
                return links;
            }
        }

        public static class AdvertisingBean implements Serializable {
            private String pic;

            public String getPic() {
                return pic;
            }
        }

        /** A shop item: the product's id, name, picture and price. */
        public static class DataShopBean implements Serializable {
            private String id;
            private String name;
            private String pic;
            /**
             * The price is text; parse it before doing any arithmetic.
             */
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

        /** An article category. */
        public static class DataDocstreeBean implements Serializable {
            /**
             * Each category carries its own id, name and pic_sm string.
             */
            private String id;
            private String name;
            private String pic_sm;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic_sm() {
                return pic_sm;
            }
        }
    }
}
