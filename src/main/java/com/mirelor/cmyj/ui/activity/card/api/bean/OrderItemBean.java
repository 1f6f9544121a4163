/*
 * Models one cart line and parcels it with its nested beans. sku, spikeItem, combination and
 * inventoryProductInfo are written with writeParcelable and read back with their own class
 * loaders. The id goes through writeValue so it may be null, and the three booleans travel as
 * single bytes. select and share are flags with setters that are carried along with the line.
 */
package com.mirelor.cmyj.ui.activity.card.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

/**
 * A cart line: the goods (sku) as single or package (bundle), its quantity and price, or a
 * combination; a flash-sale line carries its spikeItem.
 */
public class OrderItemBean implements Parcelable {
    private Integer id;
    private SkuBean sku;
    private SpikeItemBean spikeItem;
    private CombinationBean combination;
    private InventoryProductInfo inventoryProductInfo;
    /**
     * quantity and price are primitives that default to 0 and 0.0 when absent, while id is boxed
     * and may be null.
     */
    private int quantity;
    private boolean bundle;
    private double price;
    private String unit;
    /**
     * These flags are changed through their setters and are parcelled together with the rest of
     * the line.
     */
    private boolean select;
    private boolean share;

    public OrderItemBean() {
    }

    public Integer getId() {
        return id;
    }

    public SkuBean getSku() {
        return sku;
    }

    public void setSku(SkuBean sku) {
        this.sku = sku;
    }

    public SpikeItemBean getSpikeItem() {
        return spikeItem;
    }

    public CombinationBean getCombination() {
        return combination;
    }

    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isBundle() {
        return bundle;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        // writeParcelable writes the class name before the object, or a null marker, so a line
        // without a spike item or combination round-trips with that field null.
        dest.writeParcelable(sku, flags);
        dest.writeParcelable(spikeItem, flags);
        dest.writeParcelable(combination, flags);
        dest.writeParcelable(inventoryProductInfo, flags);
        dest.writeInt(quantity);
        dest.writeByte(bundle ? (byte) 1 : (byte) 0);
        dest.writeDouble(price);
        dest.writeString(unit);
        // select and share go last as bytes, and the reader maps any non-zero byte to true.
        dest.writeByte(select ? (byte) 1 : (byte) 0);
        dest.writeByte(share ? (byte) 1 : (byte) 0);
    }

    protected OrderItemBean(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each nested bean is read with its own class's loader, which is needed to find the
        // CREATOR named in the parcel. The read order matches the write order above.
        sku = in.readParcelable(SkuBean.class.getClassLoader());
        spikeItem = in.readParcelable(SpikeItemBean.class.getClassLoader());
        combination = in.readParcelable(CombinationBean.class.getClassLoader());
        inventoryProductInfo = in.readParcelable(InventoryProductInfo.class.getClassLoader());
        quantity = in.readInt();
        bundle = in.readByte() != 0;
        price = in.readDouble();
        unit = in.readString();
        select = in.readByte() != 0;
        share = in.readByte() != 0;
    }

    public static final Creator<OrderItemBean> CREATOR = new Creator<OrderItemBean>() {
        @Override
        public OrderItemBean createFromParcel(Parcel source) {
            return new OrderItemBean(source);
        }

        @Override
        public OrderItemBean[] newArray(int size) {
            return new OrderItemBean[size];
        }
    };
}
