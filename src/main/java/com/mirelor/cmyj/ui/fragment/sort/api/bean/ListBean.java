/*
 * A category node whose childCategory list holds more ListBean nodes, so both levels share one
 * type.
 */
package com.mirelor.cmyj.ui.fragment.sort.api.bean;

import java.util.List;

/**
 * A goods category with its child categories (first and second level).
 */
public class ListBean {
    private int id;
    private String name;
    private String categoryIcon;
    /**
     * Children use the same class, so a second-level entry may also carry its own list.
     */
    private List<ListBean> childCategory;
    /**
     * False until setSelect is called.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The only field with a getter and no setter.
     */
    public String getCategoryIcon() {
        return categoryIcon;
    }

    public List<ListBean> getChildCategory() {
        return childCategory;
    }

    public void setChildCategory(List<ListBean> childCategory) {
        this.childCategory = childCategory;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
