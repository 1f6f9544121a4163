package com.mirelor.cmyj.ui.fragment.home.api.bean.response;

import java.util.List;

/**
 * A goods of a flash-sale session: its spec (bundle), flash and normal price, the sale stock
 * (num, takeNum), the per-person limit (perMaxNum) and what the user has in the cart (cartNum)
 * or bought (cusNum).
 */
public class SecKillDetailListResponse {
    private int spikeItemId;
    /**
     * This is a boxed Long, so it is null when absent, and unboxing it to long would throw.
     */
    private Long skuId;
    private String productName;
    private List<String> picUrls;
    private boolean bundle;
    /**
     * Both prices are kept as the strings received, so they must be parsed before any arithmetic.
     */
    private String price;
    private String salePrice;
    private String unit;
    private int num;
    private int takeNum;
    private int perMaxNum;
    private int cusNum;
    private int cartNum;

    public int getSpikeItemId() {
        return spikeItemId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public String getProductName() {
        return productName;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public boolean isBundle() {
        return bundle;
    }

    public String getPrice() {
        return price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getUnit() {
        return unit;
    }

    public int getNum() {
        return num;
    }

    public int getTakeNum() {
        return takeNum;
    }

    public int getPerMaxNum() {
        return perMaxNum;
    }

    public int getCusNum() {
        return cusNum;
    }

    public int getCartNum() {
        return cartNum;
    }

    /**
     * This is the only setter, so cartNum is the only field that can change after parsing.
     */
    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }
}
