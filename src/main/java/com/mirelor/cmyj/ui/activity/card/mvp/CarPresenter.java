/*
 * Connects the cart screen, through CartView, to the network models. Each public method sends one
 * request and passes the reply to the view. Replies arrive as EncryptBean: the content is
 * DES-decrypted, parsed from JSON with GsonUtil into response beans, and handed to a matching
 * CartView method. Decryption or parse failures and null replies go to getError or updateCartFail.
 * Outgoing lists are sent as DES-encrypted JSON. Before the list request, login is checked through
 * UserShareModel.
 */
package com.mirelor.cmyj.ui.activity.card.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.model.cart.ShoppingCardModel;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderSrockOutResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.ShoppingListResponse;
import com.mirelor.cmyj.utils.DESUtil;

import java.util.List;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class CarPresenter extends MvpBasePresenter<CartView> {

    /**
     * These models are created together with the presenter. carModel serves the list, delete,
     * restaurant, stock and tips calls, and shoppingCardModel serves the quantity update.
     */
    private CarModel carModel = new CarModel();
    private ShoppingCardModel shoppingCardModel = new ShoppingCardModel();
    private UserShareModel userShareModel = new UserShareModel();


    public CarPresenter(Context cont) {
        super(cont);
    }

    /*请求购物车列表*/
    public void getShoppingCarList() {
        // With no stored user, no request is made. The view is first switched to its logged-out
        // state and then told of the error.
        if (userShareModel.getUser() == null) {
            getView().notLoginStatus();
            getView().getError("用户未登录");
            return;
        }
        carModel.getShoppingCarList(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        // The content is decrypted first and then parsed. A failure in either step
                        // is reported as a blank error, so nothing is thrown out of the callback.
                        String decrypt = DESUtil.decrypt(encryptBean.getEncryptContent());
                        ShoppingListResponse response = GsonUtil.jsonToBean(decrypt, ShoppingListResponse.class);
                        getView().getShoppingCarList(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("");
                    }

                } else {
                    getView().getError("");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("");
            }
        });
    }

    /**
     * The ids are joined with commas and no trailing separator. For example, [3, 7, 9] becomes
     * "3,7,9". An empty list gives an empty string, which is still sent.
     */
    public void deleteShoppingCarList(List<Integer> ids) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            stringBuffer.append(ids.get(i));
            if (i != ids.size() - 1) {
                stringBuffer.append(",");
            }
        }
        carModel.deleteShoppingCarList(stringBuffer.toString(), new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String decrypt = DESUtil.decrypt(encryptBean.getEncryptContent());
                        ShoppingListResponse responseList = GsonUtil.jsonToBean(decrypt, ShoppingListResponse.class);
                        // The delete reply is parsed as a full cart list, so it is shown through
                        // the same view method as a fresh list.
                        getView().getShoppingCarList(responseList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("");
                    }

                } else {
                    getView().getError("");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("");
            }
        });
    }

    /**
     * pos is read from the first item before the request and captured by the callback, so the view
     * can match the reply to its row. An empty list makes get(0) throw. The outer catch absorbs
     * that, so no request is sent and the view is not notified.
     */
    public void updateShoppingCard(List<AddShoppingCardBean> lists) {
        try {
            Integer pos = lists.get(0).getPos();
            // The request body is the whole list serialized to JSON and then DES-encrypted.
            String body = DESUtil.encrypt(GsonUtil.GsonString(lists));
            MyLog.e(body);
            shoppingCardModel.updateShoppingCard(body, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean bean) {
                    if (bean != null) {
                        try {
                            String decrypt = DESUtil.decrypt(bean.getEncryptContent());
                            MyLog.e(decrypt);
                            ShoppingStatusNum shoppingStatusNum = GsonUtil.jsonToBean(decrypt, ShoppingStatusNum.class);
                            getView().updateCartSuccess(shoppingStatusNum.getQuantity(), pos);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            getView().updateCartFail();
                        }
                    } else {
                        getView().updateCartFail();
                        getView().getError("服务器更新失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    getView().updateCartFail();
                    getView().getError("获取更新失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The view is notified only when a user is stored. With no user this does nothing, unlike
     * getShoppingCarList, which reports the logged-out state.
     */
    public void login() {

        if (userShareModel.getUser() == null) {
            return;
        }
        getView().loginStatus();

    }


    public void activeRestaurantList() {

        carModel.activeRestaurantList(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String json = DESUtil.decrypt(encryptBean.getEncryptContent());
                        // The decrypted text is parsed as a JSON array through the array type and
                        // returned as a list.
                        List<ActiveRestaurantListResponse> restaurants = GsonUtil.stringToArray(json, ActiveRestaurantListResponse[].class);
                        getView().activeRestaurantList(restaurants);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures and a null reply share one message, while a transport
                        // failure through fail gets a different one.
                        getView().getError("没有结算权限");
                    }
                } else {
                    getView().getError("没有结算权限");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("获取失败");
            }
        });

    }

    /**
     * The items are sent in the same encrypted JSON form as updateShoppingCard, and the per-item
     * stock results go to the view. A serialization or encryption failure is only logged, and no
     * request is sent.
     */
    public void orderStockOut(List<AddShoppingCardBean> lists) {

        try {
            String body = DESUtil.encrypt(GsonUtil.GsonString(lists));
            MyLog.e("orderStockOut      " + body);
            carModel.orderSrockOut(body, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean bean) {
                    if (bean != null) {
                        try {
                            String json = DESUtil.decrypt(bean.getEncryptContent());
                            List<OrderSrockOutResponse> list = GsonUtil.stringToArray(json, OrderSrockOutResponse[].class);
                            getView().orderStrockOut(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("请求异常");
                        }
                    } else {
                        getView().getError("没有库存");
                    }
                }

                @Override
                public void fail(String msg) {
                    getView().getError("获取失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Failures here are silent: fail is empty and decryption errors are only logged. onGetCartTips
     * is called only with decrypted text.
     */
    public void getCartTips() {
        try {
            carModel.getCartTips(new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    try {
                        String s = DESUtil.decrypt(encryptBean.getEncryptContent());
                        getView().onGetCartTips(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String msg) {
                }
            });
        } catch (Exception e) {

        }
    }
}
