/*
 * Drives the often-bought tab. It reads the logged-in user, sends list and delete requests for
 * that user's restaurant, decrypts and parses the list, and reports either the result or a Chinese
 * error text to the view. Adding to the cart is inherited from ShoppingCartPresenter.
 */
package com.mirelor.cmyj.ui.activity.often.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.activity.detail.mvp.ShoppingCartPresenter;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.bus.db.User;

/**
 * The often-bought tab: the user's list, deleting from it, and (inherited) adding to the cart.
 */
public class OftenUserPresenter extends ShoppingCartPresenter<OftenUserView> {

    private OftenUserModel model = new OftenUserModel();

    public OftenUserPresenter(Context context) {
        super(context);
    }

    public void getPurchaseHistoryList() {
        // No stored user means nobody is logged in: the view gets an error and no request is sent.
        User user = new UserShareModel().getUser();
        if (user == null) {
            getView().getError("用户未登录");
            return;
        }
        model.getPurchaseHistoryList(user.getUserRestaurantId(), user.getCityId(), new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    // Decrypts the reply and parses it as a JSON array of SkuListBean. A decrypt
                    // or parse failure sends the data-error text instead.
                    getView().getPurchaseHistoryList(GsonUtil.stringToArray(DESUtil.decrypt(bean.getEncryptContent()), SkuListBean[].class));
                } catch (Exception e) {
                    getView().getError("获取失败，数据错误");
                }
            }

            @Override
            public void fail(String msg) {
                // A blank server message falls back to a generic failure text.
                getView().getError(StringUtil.isBlank(msg) ? "获取失败" : msg);
            }
        });
    }

    public void deletePurchaseHistory(String skuIds) {
        User user = new UserShareModel().getUser();
        if (user == null) {
            getView().getError("用户未登录");
            return;
        }
        // skuIds is comma-separated, as the server interface describes. The reply body is not
        // read; any success simply calls deleteSuccess.
        model.deletePurchaseHistory(user.getUserRestaurantId(), skuIds, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                getView().deleteSuccess();
            }

            @Override
            public void fail(String msg) {
                getView().getError(StringUtil.isBlank(msg) ? "删除失败" : msg);
            }
        });
    }
}
