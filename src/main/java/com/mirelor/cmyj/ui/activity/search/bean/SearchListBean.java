package com.mirelor.cmyj.ui.activity.search.bean;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

import java.util.List;

import net.lll0.base.adapter.BaseBean;

/**
 * A goods in the search results, with its single and package specs. The flag (BaseBean) is -1
 * for the one-column list and 2 for the two-column grid; isSingeSpike tells which spec is
 * chosen, carNum/bundleCarNum what the cart already holds of it.
 */
public class SearchListBean extends BaseBean {
    private Long id;
    private String productName;
    private List<String> picUrls;
    private String singleUnit;
    private String packageUnit;
    private String singleSalePrice;
    private String packageSalePrice;
    private boolean singleAvailable;
    private boolean singleInSale;
    private boolean packageAvailable;
    private boolean packageInSale;
    private InventoryProductInfo inventoryProductInfo;
    private BundleSpikeItem singleSpikeItem;
    private BundleSpikeItem bundleSpikeItem;
    private boolean isSingeSpike;
    private int carNum;
    private int bundleCarNum;

    public Long getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public String getSingleUnit() {
        return singleUnit;
    }

    public String getPackageUnit() {
        return packageUnit;
    }

    public String getSingleSalePrice() {
        return singleSalePrice;
    }

    public String getPackageSalePrice() {
        return packageSalePrice;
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

    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public BundleSpikeItem getSingleSpikeItem() {
        return singleSpikeItem;
    }

    public BundleSpikeItem getBundleSpikeItem() {
        return bundleSpikeItem;
    }

    public boolean isSingeSpike() {
        return isSingeSpike;
    }

    public void setSingeSpike(boolean singeSpike) {
        isSingeSpike = singeSpike;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public int getBundleCarNum() {
        return bundleCarNum;
    }

    public void setBundleCarNum(int bundleCarNum) {
        this.bundleCarNum = bundleCarNum;
    }
}
