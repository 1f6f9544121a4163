/*
 * Loads and saves restaurant info. getRestaurant fetches the active restaurant list through
 * CarModel, decrypts it and hands only the first entry to the view. save builds a JSON object of
 * the five fields, DES-encrypts it and sends it through MyModel. On success it updates the locally
 * stored user's restaurant name and consignee before telling the view.
 */
package com.mirelor.cmyj.ui.activity.user.manager.mvp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.card.mvp.CarModel;
import com.mirelor.cmyj.ui.fragment.my.api.MyModel;
import com.mirelor.cmyj.utils.DESUtil;

import java.util.List;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

public class UserInfoManagerPresenter extends MvpBasePresenter<UserInfoManagerView> {
    private MyModel myModel = new MyModel();

    public UserInfoManagerPresenter(Context context) {
        super(context);
    }

    /**
     * 餐馆（收货）信息
     */
    public void getRestaurant() {
        new CarModel().activeRestaurantList(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    List<ActiveRestaurantListResponse> list = GsonUtil.stringToArray(
                            DESUtil.decrypt(bean.getEncryptContent()), ActiveRestaurantListResponse[].class);
                    // A null or empty list produces no callback at all, so the view keeps its
                    // empty fields and its restaurant id stays unset.
                    if (list != null && !list.isEmpty()) {
                        getView().getRestaurant(list.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("餐馆信息获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }

    /**
     * 保存餐馆信息；成功后本机保存的用户也换成新的店名和收货人
     */
    public void save(String id, final String name, final String consignee, String telephone, String address) {
        JsonObject request = new JsonObject();
        request.addProperty("id", id);
        request.addProperty("name", name);
        request.addProperty("consignee", consignee);
        request.addProperty("telephone", telephone);
        request.addProperty("address", address);
        // Encryption happens before any request is made; if it throws, getError is called and
        // nothing is sent.
        String body;
        try {
            body = DESUtil.encrypt(request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            getView().getError("保存失败");
            return;
        }
        myModel.updateRestaurant(body, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                // Only name and consignee are copied into the stored user and written back with
                // insert; telephone and address are not mirrored locally. When no user is stored,
                // the local update is skipped but success is still reported.
                User user = UserManager.getInstance().select();
                if (user != null) {
                    user.setUserRestaurantName(name);
                    user.setUserConsignee(consignee);
                    UserManager.getInstance().insert(user);
                }
                getView().saveSuccess();
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }
}
