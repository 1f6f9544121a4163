package com.mirelor.cmyj.model.cart;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;
import com.mirelor.cmyj.model.UserShareModel;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

/**
 * The logged-in user's cart on the server (the user's restaurant is its key).
 */
public class ShoppingCardModel extends MvpBaseModel {

    /** Adds the lines (DES-encrypted JSON list of AddShoppingCardBean). */
    public void addShoppingCard(String body, ObserverCallback<EncryptBean> call) {
        // The body must already be encrypted; it is passed on as it is.
        ShoppingCardApi.getInstance(BaseApi.BASE_URL).addShoppingCard(new EncryptObserver(call), restaurantId(), body);
    }

    /** Sets the quantities of the lines (DES-encrypted JSON list of AddShoppingCardBean). */
    public void updateShoppingCard(String body, ObserverCallback<EncryptBean> call) {
        ShoppingCardApi.getInstance(BaseApi.BASE_URL).updateShoppingCard(new EncryptObserver(call), restaurantId(), body);
    }

    /**
     * With no saved user this gives an empty string rather than null, so Retrofit still sends the
     * restaurantId parameter, with no value.
     */
    private static String restaurantId() {
        User user = new UserShareModel().getUser();
        return user == null ? "" : user.getUserRestaurantId();
    }
}
