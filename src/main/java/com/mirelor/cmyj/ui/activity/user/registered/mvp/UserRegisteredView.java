/*
 * Callbacks UserRegisteredPresenter uses to report each finished request, one per operation.
 * getCityList serves both city queries, and only the register-city query sets the registered flag.
 * setAlias receives the saved User after login, and updateImaSuccess receives the uploaded image
 * URL. Errors arrive through getError, which is inherited from MvpView.
 */
package com.mirelor.cmyj.ui.activity.user.registered.mvp;

import com.mirelor.cmyj.ui.activity.user.api.bean.response.CityListBean;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.TimeArrayBean;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;
import net.lll0.bus.db.User;

public interface UserRegisteredView extends MvpView {
    /*
    * 手机号码可使用
    * */
    void userNotUse();

    /*
    * 获取验证码
    * */
    void getSms();

    /*
    * 验证验证码
    * */
    void checkSmsStatus();

    /*
    * 获取时间列表
    * */
    void getReceiveTimes(List<TimeArrayBean> timeArrayBeanList);


    /*
    *登录状态
    * */
    void loginStatus();

    /*
     *获取城市列表
     **/
    void getCityList(List<CityListBean> cityListBeanList);

    /**
     * 注册提交信息成功
     */
    void registerActionSuccess();

    void setAlias(User user);

    void updateImaSuccess(String url);
}
