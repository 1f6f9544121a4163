/*
 * Backs the My tab's view. Each request method first checks the stored user through UserManager
 * and does nothing, not even an error, when nobody is logged in. Otherwise it asks a model, which
 * is MyModel or a fresh CouponModel or CarModel, and gives it a callback built by reply. That
 * callback decrypts the EncryptBean's content, runs the method's lambda to parse the JSON and call
 * one MyView method, and routes any failure to getError. Requests are independent and may be
 * issued in any order.
 */
package com.mirelor.cmyj.ui.fragment.my.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.card.mvp.CarModel;
import com.mirelor.cmyj.ui.activity.coupon.api.CouponModel;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.fragment.my.api.MyModel;
import com.mirelor.cmyj.ui.fragment.my.api.bean.HotLine;
import com.mirelor.cmyj.ui.fragment.my.api.bean.ScoreResponse;
import com.mirelor.cmyj.ui.fragment.my.api.bean.SignCountResponse;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

/**
 * The My tab. The user comes from the device; the rest from the server, asked only while a user
 * is logged in.
 */
public class MyPresenter extends MvpBasePresenter<MyView> {
    /**
     * One MyModel serves every request; it holds no state of its own.
     */
    private MyModel myModel = new MyModel();

    public MyPresenter(Context context) {
        super(context);
    }

    /** The logged-in user, null when logged out. */
    public User getUser() {
        // Queried again on every call, so each request sees the login state as it is now.
        return UserManager.getInstance().select();
    }

    /**
     * Unlike the other methods, this one always calls the view, passing null when logged out.
     */
    public void getUserInfo() {
        getView().getUserInfo(getUser());
    }

    public void getOrderCount() {
        if (getUser() != null) {
            // The reply is parsed as an Integer array and handed to the view as a list of counts.
            myModel.getOrderCount(reply(json -> getView().getOrderCount(GsonUtil.stringToArray(json, Integer[].class))));
        }
    }

    public void getScore() {
        if (getUser() != null) {
            myModel.getScore(reply(json -> getView().getScore(GsonUtil.jsonToBean(json, ScoreResponse.class))));
        }
    }

    public void signCount() {
        if (getUser() != null) {
            myModel.signCount(reply(json -> getView().signCount(GsonUtil.jsonToBean(json, SignCountResponse.class))));
        }
    }

    public void getCoupons() {
        if (getUser() != null) {
            // Coupons come through CouponModel; a new one is built on each call.
            new CouponModel().getCoupons(reply(json -> getView().getAvailableCoupon(GsonUtil.stringToArray(json, CouponListBean[].class))));
        }
    }

    public void getHotLine() {
        // The user is kept in a local so that the null check and getCityId read the same object.
        User user = getUser();
        if (user != null) {
            myModel.getHotLine(user.getCityId(), reply(json -> getView().getHotLine(GsonUtil.jsonToBean(json, HotLine.class))));
        }
    }

    public void getSalesmanInfo() {
        if (getUser() != null) {
            myModel.getSalesmanInfo(reply(json -> getView().getSalesmanInfo(GsonUtil.jsonToBean(json, HotLine.class))));
        }
    }

    public void activeRestaurantList() {
        if (getUser() != null) {
            // Restaurant data is read through CarModel, which also serves the card screen, and
            // parsed as ActiveRestaurantListResponse items.
            new CarModel().activeRestaurantList(reply(json -> getView().activeRestaurantList(
                    GsonUtil.stringToArray(json, ActiveRestaurantListResponse[].class))));
        }
    }

    /** Hands the decrypted reply to the view, or the failure to getError. */
    private ObserverCallback<EncryptBean> reply(Reply onJson) {
        // Each call gets its own callback, bound to the lambda of the method that asked.
        return new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    // An exception from decryption, from parsing, or from the view call inside the
                    // lambda is caught below.
                    onJson.accept(DESUtil.decrypt(bean.getEncryptContent()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any such exception reaches the view only as this one parse-failure text; the
                    // stack trace goes to the log.
                    getView().getError("数据解析失败");
                }
            }

            @Override
            public void fail(String msg) {
                // Network and server failures pass the model's message to the view unchanged.
                getView().getError(msg);
            }
        };
    }

    /**
     * Declares throws Exception, so a lambda can call code that throws checked exceptions; success
     * catches them.
     */
    private interface Reply {
        void accept(String json) throws Exception;
    }
}
