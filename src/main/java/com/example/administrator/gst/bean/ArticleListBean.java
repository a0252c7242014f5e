/*
 * A reply whose res is a list with one entry per article on the requested page. Each entry holds
 * four strings: the three fields of ArticleDetailBean.ResBean plus an id.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * docs_list/getPagesRows: one page of a category's articles.
 */
public class ArticleListBean extends OkResponse {

    /**
     * Null until set; getRes hands back this list object itself, so appending to it changes this
     * reply.
     */
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    /**
     * Serializable, so a single entry can be passed in an Intent or Bundle.
     */
    public static class ResBean implements Serializable {
        private String id;
        private String name;
        private String pic;
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
