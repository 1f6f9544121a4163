/*
 * Reads, clears and writes the device's stored User through the UserManager singleton. saveUser
 * copies the login response fields and the typed account and password into a new User, inserts it,
 * and returns it. getUser reads a user back with select, and clearUserInfo deletes every stored
 * row.
 */
package com.mirelor.cmyj.model;

import com.mirelor.cmyj.ui.activity.user.api.bean.response.CityBean;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.LoginResponse;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.log.MyLog;
import net.lll0.bus.db.User;

/**
 * The logged-in user kept on the device.
 */
public class UserShareModel {

    public User getUser() {
        return UserManager.getInstance().select();
    }

    public void clearUserInfo() {
        UserManager.getInstance().deleteAll();
    }

    /**
     * Stores the user of a successful login (status "2") in place of any earlier one.
     */
    public User saveUser(String userName, String pwd, LoginResponse response) {
        // A fresh User is built on each call, so no field of a user read earlier carries over into
        // the new row.
        User mUser = new User();
        mUser.setUserId(response.getId());
        MyLog.e("用户登录的id    " + response.getId());
        mUser.setUserRegisterTel(response.getRegisterTel());
        mUser.setUserSalesmanTel(response.getSalesmanTel());
        mUser.setUserSalesman(response.getSalesman());
        mUser.setUserRestaurantId(response.getRestaurantId());
        mUser.setUserRestaurantName(response.getRestaurantName());
        mUser.setUserConsignee(response.getConsignee());
        mUser.setAccount(userName);
        mUser.setPwd(pwd);
        mUser.setAttribution(response.getAttribution());
        mUser.setHeadIcon(response.getHeadIcon());
        CityBean city = response.getCity();
        // The city fields are only set when the response carries a city; otherwise they keep the
        // defaults of a new User.
        if (city != null) {
            mUser.setCityId(city.getId());
            mUser.setCityName(city.getName());
            // The boolean is kept as text: true becomes "1" and false becomes "0".
            mUser.setCityUniquePurchase(city.isUniquePurchase() ? "1" : "0");
            mUser.setCityLng(city.getLng());
            mUser.setCityLat(city.getLat());
            mUser.setCityCityCode(city.getCityCode());
            mUser.setCityModeType(city.getModeType());
            mUser.setCityModeTypeDesc(city.getModeTypeDesc());
            mUser.setCityLogo(city.getCityLogo());
        }
        // The insert result is only logged; the built User is returned whatever that result is.
        long insert = UserManager.getInstance().insert(mUser);
        MyLog.e("保存用户数据----->   " + insert);
        return mUser;
    }
}
