/*
 * Holds a package-deal cart line and parcels it. The boxed id and quantity go through writeValue
 * so that null survives, the name and picture url go as strings and the total as a double. All are
 * read back in the same order.
 */
package com.mirelor.cmyj.ui.activity.card.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A combination (package deal) cart line: its name, picture, quantity and total price.
 */
public class CombinationBean implements Parcelable {
    private Integer id;
    private String comProName;
    private String mediaUrl;
    /**
     * quantity is boxed and may be null, so code unboxing it into an int must check it first.
     */
    private Integer quantity;
    /**
     * totalPrice is a primitive double, so it reads 0.0 when the source had no value.
     */
    private double totalPrice;

    public CombinationBean() {
    }

    public Integer getId() {
        return id;
    }

    public String getComProName() {
        return comProName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(comProName);
        dest.writeString(mediaUrl);
        dest.writeValue(quantity);
        dest.writeDouble(totalPrice);
    }

    /**
     * The field order must match writeToParcel exactly; a mismatch makes every later read take the
     * wrong bytes.
     */
    protected CombinationBean(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        comProName = in.readString();
        mediaUrl = in.readString();
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        totalPrice = in.readDouble();
    }

    public static final Creator<CombinationBean> CREATOR = new Creator<CombinationBean>() {
        @Override
        public CombinationBean createFromParcel(Parcel source) {
            return new CombinationBean(source);
        }

        @Override
        public CombinationBean[] newArray(int size) {
            return new CombinationBean[size];
        }
    };
}
