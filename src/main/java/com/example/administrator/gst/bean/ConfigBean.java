/*
 * Read-only configuration reply with getters and no setters, so its values come only from how the
 * object is filled. Every leaf value is a String, and each nested bean is Serializable, so res can
 * be kept or passed as one value.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * shop_sets/configInfo: the guide pages, the service phone, the share links and the app version.
 */
public class ConfigBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        /**
         * Null when absent; the getter returns the list itself.
         */
        private List<GuideBean> guide_ads;
        private String tel;
        private ShareAddBean share_add;
        /**
         * The version is text, so parse it before comparing two versions; string order puts "10"
         * before "9".
         */
        private String version_number;
        private String update;
        private DownloadAddressBean download_address;

        public List<GuideBean> getGuide_ads() {
            return guide_ads;
        }

        public String getTel() {
            return tel;
        }

        public ShareAddBean getShare_add() {
            return share_add;
        }

        public String getVersion_number() {
            return version_number;
        }

        public String getUpdate() {
            return update;
        }

        public DownloadAddressBean getDownload_address() {
            return download_address;
        }

        public static class GuideBean implements Serializable {
            private String pic;

            public String getPic() {
                return pic;
            }
        }

        /**
         * Four strings, each with its own getter and no setter.
         */
        public static class ShareAddBean implements Serializable {
            private String safe;
            private String docs;
            private String reg;
            private String stores;

            public String getSafe() {
                return safe;
            }

            public String getDocs() {
                return docs;
            }

            public String getReg() {
                return reg;
            }

            public String getStores() {
                return stores;
            }
        }

        /**
         * Holds only an android value.
         */
        public static class DownloadAddressBean implements Serializable {
            private String android;

            public String getAndroid() {
                return android;
            }
        }
    }
}
