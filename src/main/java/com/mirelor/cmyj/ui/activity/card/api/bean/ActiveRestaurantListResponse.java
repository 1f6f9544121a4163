/*
 * Carries one restaurant delivery record (id, name, consignee, telephone and address) between
 * Android components as a Parcelable, and exposes only getters.
 */
package com.mirelor.cmyj.ui.activity.card.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 餐厅（收货）信息
 */
public class ActiveRestaurantListResponse implements Parcelable {
    private String id;
    private String name;
    private String consignee;
    private String telephone;
    private String address;

    /**
     * This is the only constructor. It reads the five strings in the same order writeToParcel
     * writes them, so the two must change together.
     */
    protected ActiveRestaurantListResponse(Parcel in) {
        id = in.readString();
        name = in.readString();
        consignee = in.readString();
        telephone = in.readString();
        address = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing field travels as null and reads back as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(consignee);
        dest.writeString(telephone);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ActiveRestaurantListResponse> CREATOR = new Creator<ActiveRestaurantListResponse>() {
        @Override
        public ActiveRestaurantListResponse createFromParcel(Parcel in) {
            return new ActiveRestaurantListResponse(in);
        }

        @Override
        public ActiveRestaurantListResponse[] newArray(int size) {
            return new ActiveRestaurantListResponse[size];
        }
    };
}
