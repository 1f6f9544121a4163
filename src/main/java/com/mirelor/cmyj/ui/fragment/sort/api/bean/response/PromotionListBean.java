/*
 * Describes one promotion zone as read from a reply. select is the only field with a setter, so it
 * is the one the app changes, to mark a zone as chosen.
 */
package com.mirelor.cmyj.ui.fragment.sort.api.bean.response;

/**
 * A promotion zone (专区): its title and picture.
 */
public class PromotionListBean {
    private Integer id;
    private String titleName;
    private String titleUrl;
    private boolean select;

    public Integer getId() {
        return id;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
