/*
 * Holds one flash-sale offer and lets it pass between Android components as a Parcelable.
 * writeToParcel flattens the seven fields, and the Parcel constructor reads them back in the same
 * order; CREATOR calls that constructor on the receiving side. Only perMaxNum and cartNum have
 * setters, so the limit and the cart count are the only values the app can change after the offer
 * arrives.
 */
package com.mirelor.cmyj.ui.fragment.sort.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A flash-sale (秒杀) offer on one spec of a goods: the sale stock (num, takeNum), the per-person
 * limit (perMaxNum) and what the user already has in the cart (cartNum) or bought (cusNum).
 */
public class BundleSpikeItem implements Parcelable {
    private int spikeItemId;
    private int num;
    private int takeNum;
    private boolean allLimit;
    private int perMaxNum;
    private int cartNum;
    private int cusNum;

    public BundleSpikeItem() {
    }

    public int getSpikeItemId() {
        return spikeItemId;
    }

    public int getNum() {
        return num;
    }

    public int getTakeNum() {
        return takeNum;
    }

    public boolean isAllLimit() {
        return allLimit;
    }

    public int getPerMaxNum() {
        return perMaxNum;
    }

    public void setPerMaxNum(int perMaxNum) {
        this.perMaxNum = perMaxNum;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public int getCusNum() {
        return cusNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(spikeItemId);
        dest.writeInt(num);
        dest.writeInt(takeNum);
        // A Parcel has no boolean writer here, so the flag travels as one byte (1 or 0), and the
        // constructor reads any non-zero byte back as true.
        dest.writeByte(allLimit ? (byte) 1 : (byte) 0);
        dest.writeInt(perMaxNum);
        dest.writeInt(cartNum);
        dest.writeInt(cusNum);
    }

    /**
     * The reads must follow the exact field order of writeToParcel; if two int lines were swapped,
     * their values would be mixed up with no error.
     */
    protected BundleSpikeItem(Parcel in) {
        spikeItemId = in.readInt();
        num = in.readInt();
        takeNum = in.readInt();
        allLimit = in.readByte() != 0;
        perMaxNum = in.readInt();
        cartNum = in.readInt();
        cusNum = in.readInt();
    }

    public static final Creator<BundleSpikeItem> CREATOR = new Creator<BundleSpikeItem>() {
        @Override
        public BundleSpikeItem createFromParcel(Parcel source) {
            return new BundleSpikeItem(source);
        }

        @Override
        public BundleSpikeItem[] newArray(int size) {
            return new BundleSpikeItem[size];
        }
    };
}
