/*
 * Wraps one shipment reply: res holds com and nu plus a list of ListBean entries, each a time and
 * context pair, all stored as plain strings.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单物流：快递公司、单号和轨迹
 */
public class LogisticBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private String com;
        private String nu;
        /**
         * Entries keep whatever order the list was given in; nothing here sorts by time, and the
         * list is null when the reply has none.
         */
        private List<ListBean> list;

        public String getCom() {
            return com;
        }

        public void setCom(String com) {
            this.com = com;
        }

        public String getNu() {
            return nu;
        }

        public void setNu(String nu) {
            this.nu = nu;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * time is kept as text, not parsed, so sorting or comparing entries by it needs a
             * parse first.
             */
            private String time;
            private String context;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
