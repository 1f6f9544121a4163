package com.mirelor.cmyj.ui.fragment.sort.api.bean.response;

/**
 * A category's guidance banner: type 1..7 names the goods-list screen it opens (4 = a brand zone
 * with brandProductId).
 */
public class HeadImaBean {
    /**
     * Which screen a tap opens depends on type. picUrl is the picture shown for the banner.
     */
    private int type;
    private int brandProductId;
    private String picUrl;

    public int getType() {
        return type;
    }

    public int getBrandProductId() {
        return brandProductId;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
