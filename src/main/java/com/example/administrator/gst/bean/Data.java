/*
 * Holds loosely grouped values passed between screens and list bindings: generic text and data
 * slots, a list position and flag, view references, a cart line item and counters. Most fields are
 * public and read or written directly. Only count, index and cartcount also have getters and
 * setters.
 */
package com.example.administrator.gst.bean;

import android.view.View;
import android.widget.ImageView;

import com.example.administrator.gst.bean.cart.CartBean;

import java.io.Serializable;

/**
 * DataBind 通用基类
 */

public class Data implements Serializable {
    public String text;
    public String text1;
    public String text2;
    public String data1;
    public String data2;
    public double data3;
    public String data4;
    public String data5;
    public String name;//跳转页面的名称
    public String id;
    public int position;
    public boolean flag;
    /**
     * View and ImageView are not Serializable, so these must be null whenever a Data instance goes
     * through Java serialization, for example when it is put into an Intent or Bundle as a
     * Serializable extra.
     */
    public View view;
    public ImageView view1;
    public int count;
    public String isupdata;
    public String downurl;
    public String versionnum;
    public int index;

    public long getCartcount() {
        return cartcount;
    }

    public void setCartcount(long cartcount) {
        this.cartcount = cartcount;
    }

    /**
     * A long, unlike count and index, so its getter and setter take and return long.
     */
    public long cartcount;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public CartBean.ResBean.CartlistBean cartbean;



}
