/*
 * A read-only holder with no setters, filled reflectively. Its getters only return the fields, so
 * a key absent from the reply leaves null, false or 0. Those nulls pass straight through, as the
 * picture lists do into MiaoProductionDetailActivity's banner loop.
 */
package com.mirelor.cmyj.ui.activity.detail.api.bean;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

import java.util.List;

/**
 * A goods' detail: pictures and video, its single and package specs with prices and stock, its
 * running flash-sale offers and its attributes.
 */
public class ProductionDetailResponse {
    private Long id;
    private String productName;
    private String warehouseSkuDetail;
    private String specification;
    private String shelfLife;
    private String description;
    private String favourableType;
    /**
     * picUrls are the plain banner pictures, and picWaterMarkUrls their watermarked versions,
     * which AutoViewPagerAdapter prefers for full-size viewing when that list is not empty.
     */
    private List<String> picUrls;
    private List<String> picWaterMarkUrls;
    private List<String> detailPicUrls;
    private List<String> videoUrls;
    /**
     * Availability and on-sale are kept as separate flags, one pair for the single unit and one
     * for the package.
     */
    private boolean singleAvailable;
    private boolean singleInSale;
    private boolean packageAvailable;
    private boolean packageInSale;
    private String singleUnit;
    private String packageUnit;
    private String packageSpec;
    /**
     * Prices are held as strings as received, so any arithmetic must parse them first.
     */
    private String singleSalePrice;
    private String packageSalePrice;
    private String packageAvgPrice;
    private InventoryProductInfo inventoryProductInfo;
    /**
     * There is one BundleSpikeItem for the package and one for the single unit.
     */
    private BundleSpikeItem bundleSpikeItem;
    private BundleSpikeItem singleSpikeItem;
    /**
     * Despite its name this is a ProductionDetailBean, not a map; the key's object is mapped into
     * that bean's fields.
     */
    private ProductionDetailBean attributionMap;

    public Long getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getWarehouseSkuDetail() {
        return warehouseSkuDetail;
    }

    public String getSpecification() {
        return specification;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public String getDescription() {
        return description;
    }

    public String getFavourableType() {
        return favourableType;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public List<String> getPicWaterMarkUrls() {
        return picWaterMarkUrls;
    }

    public List<String> getDetailPicUrls() {
        return detailPicUrls;
    }

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public boolean isSingleAvailable() {
        return singleAvailable;
    }

    public boolean isSingleInSale() {
        return singleInSale;
    }

    public boolean isPackageAvailable() {
        return packageAvailable;
    }

    public boolean isPackageInSale() {
        return packageInSale;
    }

    public String getSingleUnit() {
        return singleUnit;
    }

    public String getPackageUnit() {
        return packageUnit;
    }

    public String getPackageSpec() {
        return packageSpec;
    }

    public String getSingleSalePrice() {
        return singleSalePrice;
    }

    public String getPackageSalePrice() {
        return packageSalePrice;
    }

    public String getPackageAvgPrice() {
        return packageAvgPrice;
    }

    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public BundleSpikeItem getBundleSpikeItem() {
        return bundleSpikeItem;
    }

    public BundleSpikeItem getSingleSpikeItem() {
        return singleSpikeItem;
    }

    public ProductionDetailBean getAttributionMap() {
        return attributionMap;
    }
}
