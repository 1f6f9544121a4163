package com.mirelor.cmyj.ui.fragment.sort.api.bean;

/**
 * An entry of the sort tab's filter grids: an id and its text.
 */
public class ItemListBean {
    /**
     * Unlike the reply beans it has setters, so entries can also be built in code.
     */
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
