package com.mirelor.cmyj.model.cart;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ExceptionHandle;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

/**
 * The logged-in user's cart on the server (the user's restaurant is its key).
 */
public class ShoppingCardModel extends MvpBaseModel {

    /** Adds the lines (DES-encrypted JSON list of AddShoppingCardBean). */
    public void addShoppingCard(String body, ObserverCallback<EncryptBean> call) {
        ShoppingCardApi.getInstance(BaseApi.BASE_URL).addShoppingCard(observer(call), restaurantId(), body);
    }

    /** Sets the quantities of the lines (DES-encrypted JSON list of AddShoppingCardBean). */
    public void updateShoppingCard(String body, ObserverCallback<EncryptBean> call) {
        ShoppingCardApi.getInstance(BaseApi.BASE_URL).updateShoppingCard(observer(call), restaurantId(), body);
    }

    private static String restaurantId() {
        User user = new UserShareModel().getUser();
        return user == null ? "" : user.getUserRestaurantId();
    }

    private static AbsObserver<EncryptBean> observer(ObserverCallback<EncryptBean> call) {
        return new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail(e instanceof ExceptionHandle.ResponeThrowable ? ((ExceptionHandle.ResponeThrowable) e).message : "");
            }
        };
    }
}
