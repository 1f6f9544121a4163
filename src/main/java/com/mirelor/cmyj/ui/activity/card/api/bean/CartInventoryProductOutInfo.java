package com.mirelor.cmyj.ui.activity.card.api.bean;

/**
 * The stock left of a goods whose cart line asks for more.
 */
public class CartInventoryProductOutInfo {
    private String skuName;
    /**
     * balNum is boxed and may be null if the server leaves it out. Unboxing a null would throw.
     */
    private Integer balNum;
    private String unit;

    public String getSkuName() {
        return skuName;
    }

    public Integer getBalNum() {
        return balNum;
    }

    public String getUnit() {
        return unit;
    }
}
