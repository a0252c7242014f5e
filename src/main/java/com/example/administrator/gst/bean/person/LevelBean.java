/*
 * Holds the member's level name and the full list of levels, each entry just a name; getters only,
 * no setters.
 */
package com.example.administrator.gst.bean.person;

import com.brinetor.app.bean.OkResponse;

import java.util.List;

/**
 * member/memberLevel：name 为会员当前等级，list 为全部等级
 */
public class LevelBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * Nested directly in this class, not inside ResBean, and separate from UserInfo.LevelBean in
     * the login package.
     */
    public static class ListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
