/*
 * Holds the member's commission and rank, plus a list of name and commission pairs, all strings
 * behind getters only.
 */
package com.example.administrator.gst.bean.person;

import com.brinetor.app.bean.OkResponse;

import java.util.List;

/**
 * member/commissionRanking：会员的佣金与名次，list 为佣金排行前十
 */
public class SaleBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {
        private String commission;
        /**
         * rank is text; parse before numeric use, since "10" sorts before "9" as a string.
         */
        private String rank;
        /**
         * Entries stay in the order received; nothing here sorts or limits them, so showing ten
         * depends on the reply.
         */
        private List<ListBean> list;

        public String getCommission() {
            return commission;
        }

        public String getRank() {
            return rank;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private String name;
        private String commission;

        public String getName() {
            return name;
        }

        public String getCommission() {
            return commission;
        }
    }
}
