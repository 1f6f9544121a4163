/*
 * Write-only holder for the registration form. Fields are set one by one and there are no getters,
 * so the object is only useful once a reflection-based serializer such as Gson reads it by field
 * name.
 */
package com.mirelor.cmyj.ui.activity.user.api.bean.request;

/**
 * 注册提交的餐厅信息（加密后发送）
 */
public class RegisteredRequest {
    private String telephone;
    private String restaurantName;
    private String consignee;
    private String address;
    /**
     * cityId is a primitive long, so an unset city is serialized as 0 rather than being omitted.
     */
    private long cityId;
    private String receiveTime;
    private String doorPhoto;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setDoorPhoto(String doorPhoto) {
        this.doorPhoto = doorPhoto;
    }
}
