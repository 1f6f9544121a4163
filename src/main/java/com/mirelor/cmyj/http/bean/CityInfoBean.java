/*
 * Filled by Gson in getLoginCityListByInfo. There are no setters, and either field is null when
 * the reply lacks it.
 */
package com.mirelor.cmyj.http.bean;

import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;

import java.util.List;

/**
 * 手机号已注册的城市及其餐厅信息
 */
public class CityInfoBean {
    private List<LoginCityBean> registerCityList;
    private ActiveRestaurantListResponse restaurant;

    public List<LoginCityBean> getRegisterCityList() {
        return registerCityList;
    }

    public ActiveRestaurantListResponse getRestaurant() {
        return restaurant;
    }
}
