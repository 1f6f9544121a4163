/*
 * Fetches the points score and the exchangeable coupons through PointsModel, decrypts each reply
 * and hands the parsed result to the view. Decrypt or parse errors become fixed messages, while
 * transport failures pass the model's message straight to getError.
 */
package com.mirelor.cmyj.ui.activity.point.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.point.api.PointsModel;
import com.mirelor.cmyj.ui.activity.point.api.bean.PointCouponListBean;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;

import org.json.JSONObject;

public class PointsPresenter extends MvpBasePresenter<PointsView> {
    private final PointsModel pointsModel = new PointsModel();

    public PointsPresenter(Context context) {
        super(context);
    }

    public void getScore() {
        pointsModel.getScore(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    JSONObject json = new JSONObject(DESUtil.decrypt(bean.getEncryptContent()));
                    // optLong gives 0 when availableScore is missing, so {"availableScore":120}
                    // shows 120 and {} shows 0 instead of failing.
                    getView().getScore(json.optLong("availableScore"));
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("积分获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                // msg reaches the view unchanged, unlike OrderReply, which replaces empty text
                // with a generic message.
                getView().getError(msg);
            }
        });
    }

    public void getExchangeCouponList() {
        pointsModel.getExchangeCouponList(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    String msg = DESUtil.decrypt(bean.getEncryptContent());
                    // Decrypting and parsing both run inside the try, so an exception from either
                    // shows the fixed list-failure message.
                    getView().getExchangeCouponList(GsonUtil.stringToArray(msg, PointCouponListBean[].class));
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("获取积分优惠券失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }
}
