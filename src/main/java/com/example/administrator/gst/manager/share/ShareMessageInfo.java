/*
 * Plain serializable holder of one share's link, title, message and thumbnail, read by
 * UMShareManager. The outer class only groups it.
 */
package com.example.administrator.gst.manager.share;

import java.io.Serializable;

public class ShareMessageInfo {

    /**
     * 分享内容：image 为图片地址或图片资源 id 的字符串，resId 为备用的图片资源
     */
    public static class ShareMessageData implements Serializable {
        public String image;
        public String link;
        public String message;
        public String title;
        public int resId;
    }
}
