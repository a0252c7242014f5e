/*
 * Response body of the store detail request. res describes one store, and ResBean is a plain
 * holder with a getter and setter for each field. Because ResBean implements Serializable, a whole
 * store can be put into an Intent extra or a Bundle and handed to another screen.
 */
package com.example.administrator.gst.bean.service;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * services/getRows: one store.
 */
public class SerDetailBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private String store_name;
        private String store_remark;
        /**
         * Picture addresses of the store, in the order the server sends them. The getter and
         * setter pass the same list object through without copying it.
         */
        private List<String> store_pics;
        private String store_address;
        /**
         * The phone number is kept as a string, so leading zeros and separators survive as sent.
         */
        private String store_tel;
        /**
         * Location and distance are kept as unparsed strings, and any conversion to numbers is
         * left to whoever reads them.
         */
        private String latlng;
        private String distance;

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_remark() {
            return store_remark;
        }

        public void setStore_remark(String store_remark) {
            this.store_remark = store_remark;
        }

        public List<String> getStore_pics() {
            return store_pics;
        }

        public void setStore_pics(List<String> store_pics) {
            this.store_pics = store_pics;
        }

        public String getStore_address() {
            return store_address;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public String getStore_tel() {
            return store_tel;
        }

        public void setStore_tel(String store_tel) {
            this.store_tel = store_tel;
        }

        public String getLatlng() {
            return latlng;
        }

        public void setLatlng(String latlng) {
            this.latlng = latlng;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
