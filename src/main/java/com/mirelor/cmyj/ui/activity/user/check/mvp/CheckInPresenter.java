/*
 * Connects the check-in view to two remote calls, UserModel.sign and
 * PointsModel.getExchangeCouponList. Each successful response carries an encrypted payload that
 * DESUtil decrypts and Gson parses into beans, which are then handed to the view. A null response
 * bean, any exception thrown while decrypting, parsing or calling the view, or a failed request
 * ends in getError with a fixed message instead. The request's own failure text is never shown.
 */
package com.mirelor.cmyj.ui.activity.user.check.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.point.api.PointsModel;
import com.mirelor.cmyj.ui.activity.point.api.bean.PointCouponListBean;
import com.mirelor.cmyj.ui.activity.user.api.UserModel;
import com.mirelor.cmyj.ui.activity.user.check.bean.CheckInDetailBean;
import com.mirelor.cmyj.utils.DESUtil;
import com.google.gson.Gson;

import java.util.List;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class CheckInPresenter extends MvpBasePresenter<CheckInView> {


  /**
   * One model per presenter, reused for every sign call.
   */
  UserModel userModel = new UserModel();

  public CheckInPresenter(Context context) {
    super(context);
  }


  /**
   * The integral flag is passed to the model and also picks the error text. True gives the "failed
   * to get check-in info" message; false gives the "check-in failed" message.
   */
  public void sign(final boolean integral) {
    userModel.sign(integral, new ObserverCallback<EncryptBean>() {
      @Override
      public void success(EncryptBean bean) {
        if (null != bean) {
          String msg = "";
          try {
            msg = DESUtil.decrypt(bean.getEncryptContent());
            CheckInDetailBean checkInDetailBean = new Gson().fromJson(msg, CheckInDetailBean.class);
            // This call is inside the try, so an exception thrown by the view's signStatus is also
            // caught and reported through getError.
            getView().signStatus(checkInDetailBean);
          } catch (Exception e) {
            e.printStackTrace();
            String tip = integral ? "签到信息获取失败" : "签到失败";
            getView().getError(tip);
          }
        } else {
          String tip = integral ? "签到信息获取失败" : "签到失败";
          getView().getError(tip);
        }
      }

      @Override
      public void fail(String msg) {
        String tip = integral ? "签到信息获取失败" : "签到失败";
        getView().getError(tip);
      }
    });
  }

  public void getExchangeCouponList() {
    // A new PointsModel is created on each call, not kept as a field.
    PointsModel pointsModel = new PointsModel();
    pointsModel.getExchangeCouponList(new ObserverCallback<EncryptBean>() {
      @Override
      public void success(EncryptBean bean) {
        if (null != bean) {
          String msg = null;
          try {
            msg = DESUtil.decrypt(bean.getEncryptContent());
            // The JSON is parsed as an array of coupon beans and returned as a List.
            List<PointCouponListBean> pointCouponListBeans =
                GsonUtil.stringToArray(msg, PointCouponListBean[].class);
            getView().getExchangeCouponList(pointCouponListBeans);
          } catch (Exception e) {
            e.printStackTrace();
            getView().getError("获取积分优惠券失败");
          }
        } else {
          getView().getError("获取积分优惠券失败");
        }
      }

      @Override
      public void fail(String msg) {
        getView().getError("获取积分优惠券失败");
      }
    });
  }
}
