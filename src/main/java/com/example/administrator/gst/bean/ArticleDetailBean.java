/*
 * A reply holding one article as a single res object of three strings, the same fields as
 * ArticleListBean's entries but without an id.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;

/**
 * docs_list/getRows: one article (its share text).
 */
public class ArticleDetailBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Serializable, so the whole entry can be passed in a Bundle or Intent.
     */
    public static class ResBean implements Serializable {
        private String name;
        private String pic;
        private String remark;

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
