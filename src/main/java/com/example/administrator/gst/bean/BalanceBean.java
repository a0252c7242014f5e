/*
 * A reply with one res object holding a balance string and a list of history entries. Each entry
 * is a title, an amount and a time, all strings, so any sum or comparison needs parsing first.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * member_log/creditDetail：余额与余额明细；pay/balancePay 的回复也用它（res 只带支付后的余额）
 */
public class BalanceBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        /**
         * The balance is kept as text; parse it before comparing or adding.
         */
        private String balance;
        /**
         * Null until set, so check it before iterating.
         */
        private List<ListBean> list;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One history entry; money carries its own sign.
         */
        public static class ListBean implements Serializable {
            private String title;
            private String money;//带正负号的金额
            private String creat_at;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCreat_at() {
                return creat_at;
            }

            public void setCreat_at(String creat_at) {
                this.creat_at = creat_at;
            }
        }
    }
}
