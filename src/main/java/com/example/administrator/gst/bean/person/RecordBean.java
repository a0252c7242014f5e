/*
 * Plain holder: res gives a total and a list of ListBean rows with title, money and creat_at, all
 * strings behind getters.
 */
package com.example.administrator.gst.bean.person;

import com.brinetor.app.bean.OkResponse;

import java.util.List;

/**
 * 积分兑换记录（integral_shop/exchangeRecord）与佣金记录（member_ex/memberCommission）：
 * total 为会员的积分或佣金，list 为记录，新的在前
 */
public class RecordBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {
        private String total;
        /**
         * List order is kept as received; nothing here sorts by creat_at.
         */
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private String title;
        /**
         * money is text, not a number; parse before summing rows or comparing with total.
         */
        private String money;
        private String creat_at;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCreat_at() {
            return creat_at;
        }
    }
}
