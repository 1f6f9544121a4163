package com.mirelor.cmyj.model.cart.response;

/**
 * The user's web session handed to web pages.
 */
public class UserInfoBean {
    /**
     * There are no getters, so these values are read only by reflection. Renaming a field changes
     * what a field-based serialiser outputs.
     */
    private String sessionid;
    private String restaurantid;

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setRestaurantid(String restaurantid) {
        this.restaurantid = restaurantid;
    }
}
