/*
 * A Parcelable record for one product SKU in a listing. It holds unit and price text for single
 * and package sale with their availability flags, inventory and spike sub-objects, picture URLs,
 * ids and cart counts, along with list-only flags such as top, bottom, bundle and selection.
 * writeToParcel writes the superclass state first and then the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR builds instances from a Parcel.
 * isTop, isBottom and correlativeCount are not written, so a restored copy has false, false and 0
 * for them.
 */
package com.mirelor.cmyj.ui.fragment.sort.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.lll0.base.adapter.BaseBean;

public class SkuListBean extends BaseBean {

    private int carNum;
    private int bundleCarNum;
    private int correlativeCount;
    /**
     * Both constructors start this at -1, so -1 is the value of any instance whose spike item id
     * was never set, whether or not it came from a Parcel.
     */
    private int spikeItemId;

    /**
     * These two flags are not written to the Parcel; after a round trip both are false because the
     * Parcel constructor resets them.
     */
    private boolean isBottom;
    private boolean isTop;
    private boolean isBundle;
    private boolean isSelect;
    private boolean isSingeSpike;

    /**
     * Boxed so it may be null; writeToParcel uses writeValue, which records the null, and
     * readValue restores it as null.
     */
    private Long id;
    private String productName;
    private String singleUnit;
    private String packageUnit;
    /**
     * Prices are kept as text and are not parsed or checked anywhere in this class.
     */
    private String packageSalePrice;
    private boolean packageAvailable;
    private boolean packageInSale;
    private String singleSalePrice;
    private boolean singleAvailable;
    private boolean singleInSale;
    private String favourableType;
    private InventoryProductInfo inventoryProductInfo;
    private BundleSpikeItem bundleSpikeItem;
    /**
     * Uses the same BundleSpikeItem type as bundleSpikeItem; both are parcelled one after the
     * other, with bundleSpikeItem first.
     */
    private BundleSpikeItem singleSpikeItem;
    private List<String> picUrls;
    private Long skuId;


    /**
     * Sets the same defaults that the Parcel constructor applies before it reads any data.
     */
    public SkuListBean() {
        isBottom = false;
        isTop = false;
        isSingeSpike = false;
        spikeItemId = -1;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public int getCorrelativeCount() {
        return correlativeCount;
    }

    public void setCorrelativeCount(int correlativeCount) {
        this.correlativeCount = correlativeCount;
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

    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public void setInventoryProductInfo(InventoryProductInfo inventoryProductInfo) {
        this.inventoryProductInfo = inventoryProductInfo;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public int getSpikeItemId() {
        return spikeItemId;
    }

    public void setSpikeItemId(int spikeItemId) {
        this.spikeItemId = spikeItemId;
    }

    public boolean isBundle() {
        return isBundle;
    }

    public void setBundle(boolean bundle) {
        isBundle = bundle;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSingleUnit() {
        return singleUnit;
    }

    public void setSingleUnit(String singleUnit) {
        this.singleUnit = singleUnit;
    }

    public String getPackageUnit() {
        return packageUnit;
    }

    public void setPackageUnit(String packageUnit) {
        this.packageUnit = packageUnit;
    }


    public String getPackageSalePrice() {
        return packageSalePrice;
    }

    public void setPackageSalePrice(String packageSalePrice) {
        this.packageSalePrice = packageSalePrice;
    }

    public boolean isPackageAvailable() {
        return packageAvailable;
    }

    public void setPackageAvailable(boolean packageAvailable) {
        this.packageAvailable = packageAvailable;
    }

    public boolean isPackageInSale() {
        return packageInSale;
    }

    public void setPackageInSale(boolean packageInSale) {
        this.packageInSale = packageInSale;
    }

    public String getSingleSalePrice() {
        return singleSalePrice;
    }

    public void setSingleSalePrice(String singleSalePrice) {
        this.singleSalePrice = singleSalePrice;
    }

    public boolean isSingleAvailable() {
        return singleAvailable;
    }

    public void setSingleAvailable(boolean singleAvailable) {
        this.singleAvailable = singleAvailable;
    }

    public boolean isSingleInSale() {
        return singleInSale;
    }

    public void setSingleInSale(boolean singleInSale) {
        this.singleInSale = singleInSale;
    }

    public String getFavourableType() {
        return favourableType;
    }

    public void setFavourableType(String favourableType) {
        this.favourableType = favourableType;
    }

    public BundleSpikeItem getBundleSpikeItem() {
        return bundleSpikeItem;
    }

    public void setBundleSpikeItem(BundleSpikeItem bundleSpikeItem) {
        this.bundleSpikeItem = bundleSpikeItem;
    }

    public boolean isSingeSpike() {
        return isSingeSpike;
    }

    public void setSingeSpike(boolean singeSpike) {
        isSingeSpike = singeSpike;
    }

    public BundleSpikeItem getSingleSpikeItem() {
        return singleSpikeItem;
    }

    public void setSingleSpikeItem(BundleSpikeItem singleSpikeItem) {
        this.singleSpikeItem = singleSpikeItem;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state must come first because the Parcel constructor calls super(in)
        // before it reads anything else; any change to the order here must be copied exactly in
        // the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.id);
        dest.writeString(this.productName);
        dest.writeString(this.singleUnit);
        dest.writeString(this.packageUnit);
        dest.writeString(this.packageSalePrice);
        // Booleans are stored as one byte each, 1 or 0, and are read back with readByte() != 0.
        dest.writeByte(this.packageAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.packageInSale ? (byte) 1 : (byte) 0);
        dest.writeString(this.singleSalePrice);
        dest.writeByte(this.singleAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.singleInSale ? (byte) 1 : (byte) 0);
        dest.writeString(this.favourableType);
        // writeParcelable stores the class name with the data and also accepts null, which
        // readParcelable returns as null.
        dest.writeParcelable(this.inventoryProductInfo, flags);
        dest.writeInt(this.carNum);
        dest.writeInt(this.bundleCarNum);
        // isSingeSpike is written between the two cart counts and spikeItemId; the reader must
        // keep exactly this position.
        dest.writeByte(this.isSingeSpike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.spikeItemId);
        dest.writeParcelable(this.bundleSpikeItem, flags);
        dest.writeParcelable(this.singleSpikeItem, flags);
        // A null list is written as null, and createStringArrayList then restores it as null
        // instead of an empty list.
        dest.writeStringList(this.picUrls);
        dest.writeValue(this.skuId);
        dest.writeByte(this.isBundle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Applies the no-argument defaults and then overwrites every parcelled field, so only isTop,
     * isBottom and correlativeCount keep their defaults (false, false, 0). Each read below must
     * match the write at the same position in writeToParcel, or all later fields get shifted
     * values.
     */
    protected SkuListBean(Parcel in) {
        super(in);
        this.isBottom = false;
        this.isTop = false;
        this.isSingeSpike = false;
        this.spikeItemId = -1;
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.productName = in.readString();
        this.singleUnit = in.readString();
        this.packageUnit = in.readString();
        this.packageSalePrice = in.readString();
        this.packageAvailable = in.readByte() != 0;
        this.packageInSale = in.readByte() != 0;
        this.singleSalePrice = in.readString();
        this.singleAvailable = in.readByte() != 0;
        this.singleInSale = in.readByte() != 0;
        this.favourableType = in.readString();
        // The class loader lets the Parcel create the named Parcelable subclass.
        this.inventoryProductInfo = in.readParcelable(InventoryProductInfo.class.getClassLoader());
        this.carNum = in.readInt();
        this.bundleCarNum = in.readInt();
        this.isSingeSpike = in.readByte() != 0;
        this.spikeItemId = in.readInt();
        this.bundleSpikeItem = in.readParcelable(BundleSpikeItem.class.getClassLoader());
        this.singleSpikeItem = in.readParcelable(BundleSpikeItem.class.getClassLoader());
        this.picUrls = in.createStringArrayList();
        this.skuId = (Long) in.readValue(Long.class.getClassLoader());
        this.isBundle = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Android finds this factory by the field name CREATOR when it unparcels a SkuListBean; it
     * must stay public static final.
     */
    public static final Parcelable.Creator<SkuListBean> CREATOR = new Parcelable.Creator<SkuListBean>() {
        @Override
        public SkuListBean createFromParcel(Parcel source) {
            return new SkuListBean(source);
        }

        @Override
        public SkuListBean[] newArray(int size) {
            // The array that is returned holds only nulls; callers fill it in.
            return new SkuListBean[size];
        }
    };
}
