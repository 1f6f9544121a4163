/*
 * Read-only city object deserialized from a login reply. The parser fills every field, and each
 * field is exposed through a getter.
 */
package com.mirelor.cmyj.ui.activity.user.api.bean.response;

/**
 * The supplier city of a logged-in user.
 */
public class CityBean {
    private String id;
    private String name;
    /**
     * A missing uniquePurchase reads as false.
     */
    private boolean uniquePurchase;
    /**
     * Coordinates are kept as the strings received; callers parse them if they need numbers.
     */
    private String lng;
    private String lat;
    private String cityCode;
    private String modeType;
    private String modeTypeDesc;
    private String cityLogo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isUniquePurchase() {
        return uniquePurchase;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getModeType() {
        return modeType;
    }

    public String getModeTypeDesc() {
        return modeTypeDesc;
    }

    public String getCityLogo() {
        return cityLogo;
    }
}
