/*
 * Holds top-up settings: rules text plus a list of packages, each with an id, three amount strings
 * and an ischeck flag. Plain getters and setters; no amounts are computed here.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * member/czActiveList：充值规则与充值套餐
 */
public class TopUpBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private String rules;
        /**
         * Null until set; check before iterating.
         */
        private List<ListBean> list;

        public String getRules() {
            return rules;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String money_buy;//充值金额
            private String money_giving;//赠送金额
            /**
             * money_add is stored as given, never derived; adding money_buy and money_giving as
             * strings concatenates, so "100" and "20" give "10020" unless parsed first.
             */
            private String money_add;//到账金额
            /**
             * The setter lets a caller mark a package chosen; nothing here clears ischeck on the
             * others, so keeping a single "1" in the list is up to the caller.
             */
            private String ischeck;//1 选中 2 未选

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMoney_buy() {
                return money_buy;
            }

            public void setMoney_buy(String money_buy) {
                this.money_buy = money_buy;
            }

            public String getMoney_giving() {
                return money_giving;
            }

            public void setMoney_giving(String money_giving) {
                this.money_giving = money_giving;
            }

            public String getMoney_add() {
                return money_add;
            }

            public void setMoney_add(String money_add) {
                this.money_add = money_add;
            }

            public String getIscheck() {
                return ischeck;
            }

            public void setIscheck(String ischeck) {
                this.ischeck = ischeck;
            }
        }
    }
}
