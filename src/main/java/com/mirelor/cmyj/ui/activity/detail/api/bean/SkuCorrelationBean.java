/*
 * Holds one entry of the arrays that the detail presenter parses from decrypted JSON with
 * GsonUtil.stringToArray. Each selling form, single and package, has its own unit, price string,
 * availability flag, in-sale flag and flash-sale item. Only the spike id and the single-spike flag
 * have setters, so these two are the only fields other code can change after parsing.
 */
package com.mirelor.cmyj.ui.activity.detail.api.bean;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

import java.util.List;

/**
 * Another spec of the same goods ("更多规格") or a related goods: its prices and units as
 * single and package, stock and flash-sale offers.
 */
public class SkuCorrelationBean {
    /**
     * Boxed, so it is null when the reply has no id, and unboxing it then throws.
     */
    private Integer id;
    private String productName;
    private List<String> picUrls;
    private String singleUnit;
    private String packageUnit;
    private String singleSalePrice;
    private String packageSalePrice;
    /**
     * These primitive flags read false when the reply leaves them out.
     */
    private boolean singleAvailable;
    private boolean packageAvailable;
    private boolean singleInSale;
    private boolean packageInSale;
    private boolean bundle;
    /**
     * There is one flash-sale item per selling form, and either can be null.
     */
    private BundleSpikeItem bundleSpikeItem;
    private BundleSpikeItem singleSpikeItem;
    private InventoryProductInfo inventoryProductInfo;
    /**
     * -1 marks that no flash-sale item is chosen. It survives parsing when the key is absent,
     * because Gson builds the object through the default constructor.
     */
    private int spikeItemId = -1;
    private boolean isSingeSpike;

    public Integer getId() {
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

    public boolean isPackageAvailable() {
        return packageAvailable;
    }

    public boolean isSingleInSale() {
        return singleInSale;
    }

    public boolean isPackageInSale() {
        return packageInSale;
    }

    public boolean isBundle() {
        return bundle;
    }

    public BundleSpikeItem getBundleSpikeItem() {
        return bundleSpikeItem;
    }

    public BundleSpikeItem getSingleSpikeItem() {
        return singleSpikeItem;
    }

    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public int getSpikeItemId() {
        return spikeItemId;
    }

    public void setSpikeItemId(int spikeItemId) {
        this.spikeItemId = spikeItemId;
    }

    public boolean isSingeSpike() {
        return isSingeSpike;
    }

    public void setSingeSpike(boolean singeSpike) {
        isSingeSpike = singeSpike;
    }
}
