/*
 * Holds the goods of a cart line and parcels its nullable Long id, its name, its specification and
 * its list of picture urls in a fixed order.
 */
package com.mirelor.cmyj.ui.activity.card.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The goods of a cart line.
 */
public class SkuBean implements Parcelable {
    private Long id;
    private String name;
    private String specification;
    private List<String> mediaFileUrls;

    public SkuBean() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public List<String> getMediaFileUrls() {
        return mediaFileUrls;
    }

    public void setMediaFileUrls(List<String> mediaFileUrls) {
        this.mediaFileUrls = mediaFileUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id as null; writeLong would fail unboxing it.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(specification);
        // writeStringList writes a null list as a marker, and createStringArrayList gives null
        // back for it; otherwise it returns a new ArrayList with the same urls.
        dest.writeStringList(mediaFileUrls);
    }

    /**
     * Reads in the same order as writeToParcel, so the two must change together.
     */
    protected SkuBean(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        specification = in.readString();
        mediaFileUrls = in.createStringArrayList();
    }

    public static final Creator<SkuBean> CREATOR = new Creator<SkuBean>() {
        @Override
        public SkuBean createFromParcel(Parcel source) {
            return new SkuBean(source);
        }

        @Override
        public SkuBean[] newArray(int size) {
            return new SkuBean[size];
        }
    };
}
