/*
 * Fetches the claimable coupons and claims one through CouponModel, turning each reply into a call
 * on the attached CouponCenterView.
 */
package com.mirelor.cmyj.ui.activity.coupon.center.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.coupon.api.CouponModel;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponBean;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class CouponCenterPresenter extends MvpBasePresenter<CouponCenterView> {
    private final CouponModel couponModel = new CouponModel();

    public CouponCenterPresenter(Context context) {
        super(context);
    }

    public void getCenterCoupons() {
        couponModel.getCenterCoupons(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    // The payload arrives DES-encrypted in encryptContent; it is decrypted with
                    // DESUtil and parsed as a JSON array of CouponBean. Any exception in either
                    // step, such as malformed content, is logged and reported to the view with the
                    // fixed text instead of propagating.
                    String content = DESUtil.decrypt(bean.getEncryptContent());
                    getView().getCenterCoupons(GsonUtil.stringToArray(content, CouponBean[].class));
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

    public void receiveCoupon(Long couponId) {
        couponModel.receiveCoupon(String.valueOf(couponId), new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                // The reply body is not read; any success counts as a claimed coupon.
                getView().receiveSuccess();
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }
}
