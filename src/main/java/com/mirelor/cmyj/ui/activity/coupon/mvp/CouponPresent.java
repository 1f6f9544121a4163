/*
 * Serves the coupon screens through CouponView. Two queries, the coupons usable for given cart
 * goods and the user's own coupons, both end in getAvailableCoupon. A points exchange ends in
 * exchangeSuccess, and every failure goes to getError.
 */
package com.mirelor.cmyj.ui.activity.coupon.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.coupon.api.CouponModel;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.order.api.OrderModel;
import com.mirelor.cmyj.ui.activity.order.api.OrderReply;
import com.mirelor.cmyj.ui.activity.point.api.PointsModel;
import com.mirelor.cmyj.ui.activity.point.api.bean.ExchangeBean;
import com.mirelor.cmyj.utils.DESUtil;

import java.util.List;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class CouponPresent extends MvpBasePresenter<CouponView> {

    public CouponPresent(Context context) {
        super(context);
    }

    /**
     * 这些商品可用的优惠券
     */
    public void getAvailableCoupon(List<AddShoppingCardBean> list) {
        try {
            // The goods list is serialized to JSON and DES-encrypted as the request body.
            // OrderReply hands the lambda a JSON string, which is parsed as a CouponListBean
            // array. The catch covers failures while serializing, encrypting or issuing the
            // request.
            new OrderModel().getAvailableCoupon(DESUtil.encrypt(GsonUtil.GsonString(list)), OrderReply.of(getView(), json ->
                    getView().getAvailableCoupon(GsonUtil.stringToArray(json, CouponListBean[].class))));
        } catch (Exception e) {
            getView().getError("优惠券获取失败");
        }
    }

    /**
     * 我的优惠券
     */
    public void getCoupons() {
        new CouponModel().getCoupons(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    // This uses the same decrypt-then-parse as the other coupon replies. The
                    // result also goes to getAvailableCoupon, so the view cannot tell which query
                    // it answers.
                    String content = DESUtil.decrypt(bean.getEncryptContent());
                    getView().getAvailableCoupon(GsonUtil.stringToArray(content, CouponListBean[].class));
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("优惠券获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }

    /**
     * 积分兑换优惠券
     */
    public void getExchangeCoupon(ExchangeBean exchangeBean) {
        try {
            // The exchange request is encrypted before sending. The reply body is ignored, and any
            // success counts as a completed exchange.
            String body = DESUtil.encrypt(GsonUtil.GsonString(exchangeBean));
            new PointsModel().exchangeCoupon(body, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean bean) {
                    getView().exchangeSuccess();
                }

                @Override
                public void fail(String msg) {
                    getView().getError(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().getError("兑换失败");
        }
    }
}
