/*
 * Response body of one page of store comments. res is a list with one serializable ResBean per
 * comment. Each ResBean holds nickname, pic, creat_at, name, content and reply as the strings the
 * server sent.
 */
package com.example.administrator.gst.bean.service;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * services/getPllist: one page of a store's comments.
 */
public class SerappraiseBean extends OkResponse {

    /**
     * One entry per comment on the page, so an empty list means the page has none. The setter
     * keeps the caller's list rather than copying it.
     */
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private String nickname;
        private String pic;
        private String creat_at;
        private String name;
        private String content;
        private String reply;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getCreat_at() {
            return creat_at;
        }

        public void setCreat_at(String creat_at) {
            this.creat_at = creat_at;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }
    }
}
