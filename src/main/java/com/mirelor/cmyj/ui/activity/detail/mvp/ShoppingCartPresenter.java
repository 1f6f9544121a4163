/*
 * Sends an add-to-cart list. The list is turned into JSON, encrypted with DESUtil and passed to
 * ShoppingCardModel, and the reply is decrypted into a ShoppingStatusNum for the view's
 * addCartSuccess. Screens that need this extend the class with their own view type.
 */
package com.mirelor.cmyj.ui.activity.detail.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.cart.ShoppingCardModel;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.detail.ShoppingCartView;
import com.mirelor.cmyj.utils.DESUtil;

import java.util.List;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.base.utils.string.StringUtil;

/**
 * Add to cart, shared by the screens that list goods.
 */
public class ShoppingCartPresenter<V extends ShoppingCartView> extends MvpBasePresenter<V> {

    /**
     * One model per presenter, reused for every add.
     */
    private ShoppingCardModel cartModel = new ShoppingCardModel();

    public ShoppingCartPresenter(Context context) {
        super(context);
    }

    public void addShoppingCard(List<AddShoppingCardBean> list) {
        String body;
        try {
            // Encryption happens before the request, so a failure here stops the call and nothing
            // reaches the network.
            body = DESUtil.encrypt(GsonUtil.GsonString(list));
        } catch (Exception e) {
            getView().getError("添加购物车失败");
            return;
        }
        cartModel.addShoppingCard(body, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    // A decrypt or parse error, or an exception from addCartSuccess, lands in the
                    // catch below.
                    ShoppingStatusNum result = GsonUtil.jsonToBean(DESUtil.decrypt(bean.getEncryptContent()), ShoppingStatusNum.class);
                    getView().addCartSuccess(result);
                } catch (Exception e) {
                    getView().getError("添加购物车失败");
                }
            }

            @Override
            public void fail(String msg) {
                // A blank server message falls back to the default text.
                getView().getError(StringUtil.isBlank(msg) ? "添加购物车失败" : msg);
            }
        });
    }
}
