/*
 * One parsed order line: the goods or package bought, the quantity, the price and offer data.
 * Besides the getters, setters let the app build or adjust lines itself, for example marking a
 * package row.
 */
package com.mirelor.cmyj.ui.activity.order.all.api.bean.detail;

/**
 * One line of an order. A combination (package) line carries its Combination; the screen turns it
 * into one row marked by the combination flag.
 */
public class CouponOrderItems {
    private Combination combination;
    /**
     * Marked transient, so Gson neither reads nor writes it. It stays false until
     * setCombinationRow is called.
     */
    private transient boolean combinationRow;
    /**
     * May be null; AllOrderActivity skips lines without a sku when it lists the goods.
     */
    private CouponSku sku;
    private boolean bundle;
    private int quantity;
    private String favourableType;
    private SpikeItem spikeItem;
    /**
     * Boxed, so it is null when the reply has none. setPackageId takes an int, so code that sets
     * it cannot store null.
     */
    private Integer packageId;
    private String unit;
    private double price;
    private boolean share;

    public Combination getCombination() {
        return combination;
    }

    public boolean isCombinationRow() {
        return combinationRow;
    }

    public void setCombinationRow(boolean combinationRow) {
        this.combinationRow = combinationRow;
    }

    public CouponSku getSku() {
        return sku;
    }

    public void setSku(CouponSku sku) {
        this.sku = sku;
    }

    public boolean isBundle() {
        return bundle;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getFavourableType() {
        return favourableType;
    }

    public SpikeItem getSpikeItem() {
        return spikeItem;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
