/*
 * Holds one cart or order line and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. Nullable
 * boxed fields go through writeValue and readValue, and the boolean travels as a single byte.
 */
package com.mirelor.cmyj.model.cart.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line sent to the cart (add, update) or to the order: the goods (skuId) as single or
 * package (bundle) and its quantity; a flash-sale line has spikeItemId and cartSkuType 2, a
 * combination line comProId. pos is the list row it came from (not sent).
 */
public class AddShoppingCardBean implements Parcelable {
    private Long skuId;
    private boolean bundle;
    /**
     * quantity is a primitive, so it is 0 when unset, while the boxed fields default to null.
     */
    private int quantity;
    private Integer spikeItemId;
    private Integer cartSkuType;
    private String favourableType;
    private Integer comProId;
    private Integer again;
    /**
     * transient keeps pos out of Java serialization, and Gson with its default settings skips it
     * too, yet pos is still written to and read from the parcel.
     */
    private transient Integer pos;

    public AddShoppingCardBean() {
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public boolean isBundle() {
        return bundle;
    }

    public void setBundle(boolean bundle) {
        this.bundle = bundle;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Integer getSpikeItemId() {
        return spikeItemId;
    }

    public void setSpikeItemId(Integer spikeItemId) {
        this.spikeItemId = spikeItemId;
    }

    public void setCartSkuType(Integer cartSkuType) {
        this.cartSkuType = cartSkuType;
    }

    public void setFavourableType(String favourableType) {
        this.favourableType = favourableType;
    }

    public void setComProId(Integer comProId) {
        this.comProId = comProId;
    }

    public void setAgain(Integer again) {
        this.again = again;
    }

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null skuId round-trips as null; writeLong
        // would fail unboxing it.
        dest.writeValue(skuId);
        // true is written as byte 1 and false as 0; the reader turns any non-zero byte back into
        // true.
        dest.writeByte(bundle ? (byte) 1 : (byte) 0);
        dest.writeInt(quantity);
        dest.writeValue(spikeItemId);
        dest.writeValue(cartSkuType);
        dest.writeString(favourableType);
        dest.writeValue(comProId);
        dest.writeValue(again);
        dest.writeValue(pos);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding a field on one side
     * without the other shifts every later read.
     */
    protected AddShoppingCardBean(Parcel in) {
        skuId = (Long) in.readValue(Long.class.getClassLoader());
        bundle = in.readByte() != 0;
        quantity = in.readInt();
        spikeItemId = (Integer) in.readValue(Integer.class.getClassLoader());
        cartSkuType = (Integer) in.readValue(Integer.class.getClassLoader());
        favourableType = in.readString();
        comProId = (Integer) in.readValue(Integer.class.getClassLoader());
        again = (Integer) in.readValue(Integer.class.getClassLoader());
        pos = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Parcelable requires this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<AddShoppingCardBean> CREATOR = new Creator<AddShoppingCardBean>() {
        @Override
        public AddShoppingCardBean createFromParcel(Parcel source) {
            return new AddShoppingCardBean(source);
        }

        @Override
        public AddShoppingCardBean[] newArray(int size) {
            return new AddShoppingCardBean[size];
        }
    };
}
