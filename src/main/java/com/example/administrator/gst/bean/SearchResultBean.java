/*
 * Holds one search reply with two lists: goods rows that reuse ProductBean.ResBean, and document
 * rows of DocslistBean with id, name, pic and score. Fields have getters only.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * shop/shopSearch：搜到的商品和文章
 */
public class SearchResultBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        /**
         * Sharing ProductBean.ResBean means a change there also changes what search results carry.
         */
        private List<ProductBean.ResBean> goodslist;
        private List<DocslistBean> docslist;

        public List<ProductBean.ResBean> getGoodslist() {
            return goodslist;
        }

        public List<DocslistBean> getDocslist() {
            return docslist;
        }

        public static class DocslistBean implements Serializable {
            private String id;
            private String name;
            private String pic;
            /**
             * score is text; sort or compare only after parsing, as "9" sorts after "10" as a
             * string.
             */
            private String score;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
