/*
 * The My tab screen's callbacks. MyPresenter calls each one with data it has decrypted and parsed.
 */
package com.mirelor.cmyj.ui.fragment.my.mvp;

import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.fragment.my.api.bean.HotLine;
import com.mirelor.cmyj.ui.fragment.my.api.bean.ScoreResponse;
import com.mirelor.cmyj.ui.fragment.my.api.bean.SignCountResponse;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;
import net.lll0.bus.db.User;

/**
 * The get names are results arriving, not values being read.
 */
public interface MyView extends MvpView {
    /**
     * Receives null when no user is logged in.
     */
    void getUserInfo(User user);

    void getOrderCount(List<Integer> counts);

    void signCount(SignCountResponse signCountResponse);

    void getScore(ScoreResponse scoreResponse);

    /**
     * getHotLine and getSalesmanInfo both receive HotLine, each with its own pair of fields
     * filled.
     */
    void getHotLine(HotLine hotLine);

    void getAvailableCoupon(List<CouponListBean> couponListBeanList);

    void getSalesmanInfo(HotLine hotLine);

    void activeRestaurantList(List<ActiveRestaurantListResponse> activeRestaurantListResponses);
}
