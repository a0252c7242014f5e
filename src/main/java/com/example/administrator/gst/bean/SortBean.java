/*
 * Models one level of a region tree with id and name, nests the next level in child, and gives the
 * picker its label through getPickerViewText.
 */
package com.example.administrator.gst.bean;

import java.util.List;

/**
 * 省市区（assets/sort.json）：每级 id、name，下一级在 child 里
 */
public class SortBean {

    private String id;
    private String name;
    private List<SortBean> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SortBean> getChild() {
        return child;
    }

    /**
     * 选择器上显示的文字
     */
    public String getPickerViewText() {
        return name;
    }
}
