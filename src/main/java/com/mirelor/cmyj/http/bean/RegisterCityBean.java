/*
 * Gson bean of two city lists, one registered and one not. There are no setters, and a list
 * missing from the JSON stays null.
 */
package com.mirelor.cmyj.http.bean;

import com.mirelor.cmyj.ui.activity.user.api.bean.response.CityListBean;

import java.util.List;

/**
 * 注册时的城市（云店）列表：已注册的和未注册的
 */
public class RegisterCityBean {
    private List<CityListBean> registerCityList;
    private List<CityListBean> unRegisterCityList;

    public List<CityListBean> getRegisterCityList() {
        return registerCityList;
    }

    public List<CityListBean> getUnRegisterCityList() {
        return unRegisterCityList;
    }
}
