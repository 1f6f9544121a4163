package com.mirelor.cmyj.ui.activity.user.api.bean.response;

/**
 * The reply of a login: status "2" is a user that may log in, "1" one under review, "0" an
 * unknown phone (SMS login); message tells why a login was refused.
 */
public class LoginResponse {
    /**
     * status is a String, so compare it with "2", "1" or "0" as strings, never as numbers.
     */
    private String status;
    private String id;
    private String registerTel;
    private String salesmanTel;
    private String salesman;
    private String restaurantId;
    private String restaurantName;
    private String consignee;
    private String attribution;
    private String headIcon;
    /**
     * The city object, whose id is a String.
     */
    private CityBean city;
    /**
     * Read message when status is not "2", since it gives the reason for the refusal.
     */
    private String message;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getRegisterTel() {
        return registerTel;
    }

    public String getSalesmanTel() {
        return salesmanTel;
    }

    public String getSalesman() {
        return salesman;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getAttribution() {
        return attribution;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public CityBean getCity() {
        return city;
    }

    public String getMessage() {
        return message;
    }
}
