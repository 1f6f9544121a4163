/*
 * Drives the pay-center screen. It sends requests through PayCenterModel, decrypts each returned
 * EncryptBean's content with DESUtil and parses the plain JSON into result objects. Sign requests
 * end in aliSign or wxSign on the view, or in getError. Result queries end in getPayResult or
 * getPayFailResult. The two uni sign methods bypass the view and answer through the caller's
 * ValueCallback, where null means failure. Apart from the uni ones, the callbacks call getView()
 * with no null check, so a view must still be attached when an answer arrives.
 */
package com.mirelor.cmyj.ui.activity.pay.mvp;

import android.content.Context;
import android.webkit.ValueCallback;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.activity.pay.bean.PayStyleResult;
import com.mirelor.cmyj.ui.activity.pay.bean.UnipayRequestBean;
import com.mirelor.cmyj.ui.activity.pay.result.AliSignResult;
import com.mirelor.cmyj.ui.activity.pay.result.WxSignResult;
import com.mirelor.cmyj.utils.DESUtil;
import com.mirelor.cmyj.utils.LocationHelper;

import java.util.List;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

import org.json.JSONObject;

public class PayCenterPresenter extends MvpBasePresenter<PayCenterView> {

    /**
     * Created once in the constructor; since the model holds no state, this one instance serves
     * every request.
     */
    private PayCenterModel payCenterModel = null;
    /**
     * Used only by getPayType, to supply a default city id.
     */
    private LocationHelper locationHelper;

    public PayCenterPresenter(Context context) {
        super(context);
        this.payCenterModel = new PayCenterModel();
        locationHelper = LocationHelper.getInstance(context);
    }

    /**
     * 获取支付宝签名信息
     */
    public void aliPaySign(String data) {
        // The model's fail message is dropped: every failure path in this method shows the same
        // fixed text meaning "payment request failed".
        payCenterModel.aliPaySign(data, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean != null) {
                    try {
                        // Decrypting and then parsing with Gson share one try, so a bad cipher
                        // text and bad JSON both end in the same getError call.
                        String tempStr = DESUtil.decrypt(bean.getEncryptContent());
                        // Logs the decrypted plain text at error level before parsing.
                        MyLog.e("解析结果---- 1> " + tempStr);
                        AliSignResult result = GsonUtil.jsonToBean(tempStr, AliSignResult.class);
                        getView().aliSign(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("请求支付失败");
                    }
                } else {
                    getView().getError("请求支付失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("请求支付失败");
            }
        });
    }

    /**
     * 获取支付宝签名信息，结果通过回调返回
     */
    public void uniAliPaySign(String data, String head, ValueCallback<UnipayRequestBean> callback) {
        // Reports to callback instead of the view, so it works without an attached view; a null
        // callback silently drops the result.
        payCenterModel.uniAliPaySign(data, head, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean != null) {
                    try {
                        String tempStr = DESUtil.decrypt(bean.getEncryptContent());
                        MyLog.e("解析结果---- 1> " + tempStr);
                        // The JSON is read by hand because the payload is wrapped: a flag plus a
                        // wzj_pay_data object.
                        JSONObject object = new JSONObject(tempStr);
                        // optInt defaults to 0, so a missing wzj_pay_return counts as failure; for
                        // example {"wzj_pay_return":0} goes to fail and the callback receives
                        // null.
                        if (object.optInt("wzj_pay_return", 0) == 1) {
                            // If wzj_pay_data is absent, optJSONObject returns null and the
                            // chained optString throws a NullPointerException, which the catch
                            // below turns into fail.
                            String wcPayRequest = object.optJSONObject("wzj_pay_data").optString("wcPayRequest");
                            String orderNo = object.optJSONObject("wzj_pay_data").optString("orderNo");
                            if (null != callback) {
                                // optString yields an empty string for a missing key, so a present
                                // wzj_pay_data without orderNo still succeeds, with orderNo set to
                                // "".
                                callback.onReceiveValue(new UnipayRequestBean(wcPayRequest, orderNo));
                            }
                        } else {
                            // Calls this callback's own fail, so every failure path, including the
                            // catch and a null bean, funnels into one place.
                            fail("请求支付失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fail("请求支付失败");
                    }
                } else {
                    fail("请求支付失败");
                }
            }

            @Override
            public void fail(String msg) {
                // msg is ignored; a null value is the only failure signal the caller gets.
                if (null != callback)
                    callback.onReceiveValue(null);
            }
        });
    }

    /**
     * 获取微信签名信息
     */
    public void wxPaySign(String data) {
        // Mirrors aliPaySign but parses a WxSignResult and delivers it to wxSign.
        payCenterModel.wxPaySign(data, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean != null) {
                    try {
                        String tempStr = DESUtil.decrypt(bean.getEncryptContent());
                        MyLog.e("解析结果---- 1> " + tempStr);
                        WxSignResult result1 = GsonUtil.jsonToBean(tempStr, WxSignResult.class);
                        getView().wxSign(result1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("请求支付失败");
                    }
                } else {
                    getView().getError("请求支付失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("请求支付失败");
            }
        });
    }

    /**
     * 获取微信签名信息，结果通过回调返回
     */
    public void uniWxPaySign(String data, String head, ValueCallback<UnipayRequestBean> callback) {
        // Identical to uniAliPaySign apart from the model call; both read wcPayRequest and orderNo
        // from wzj_pay_data.
        payCenterModel.uniWxPaySign(data, head, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean != null) {
                    try {
                        String tempStr = DESUtil.decrypt(bean.getEncryptContent());
                        MyLog.e("解析结果---- 1> " + tempStr);
                        JSONObject object = new JSONObject(tempStr);
                        // Same success rule as before: only a wzj_pay_return of exactly 1 builds a
                        // UnipayRequestBean.
                        if (object.optInt("wzj_pay_return", 0) == 1) {
                            String wcPayRequest = object.optJSONObject("wzj_pay_data").optString("wcPayRequest");
                            String orderNo = object.optJSONObject("wzj_pay_data").optString("orderNo");
                            if (null != callback) {
                                callback.onReceiveValue(new UnipayRequestBean(wcPayRequest, orderNo));
                            }
                        } else {
                            fail("请求支付失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fail("请求支付失败");
                    }
                } else {
                    fail("请求支付失败");
                }
            }

            @Override
            public void fail(String msg) {
                // As in uniAliPaySign, failure reaches the caller only as a null value.
                if (null != callback)
                    callback.onReceiveValue(null);
            }
        });
    }

    /**
     * 查询支付宝结果
     */
    public void payResult(String data) {
        // Failures here call getPayFailResult, which takes no message, so the view cannot tell a
        // network error from a parse error.
        payCenterModel.payResult(data, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean != null) {
                    try {
                        String tempStr = DESUtil.decrypt(bean.getEncryptContent());
                        MyLog.e("解析结果---- 1> " + tempStr);
                        AliSignResult result = GsonUtil.jsonToBean(tempStr, AliSignResult.class);
                        getView().getPayResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getPayFailResult();
                    }
                } else {
                    getView().getPayFailResult();
                }
            }

            @Override
            public void fail(String msg) {
                getView().getPayFailResult();
            }
        });
    }

    /**
     * 查询支付结果
     */
    public void unipayResult(String data, String head) {
        // Same flow as payResult, with head passed through to the model.
        payCenterModel.unipayResult(data, head, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean != null) {
                    try {
                        String tempStr = DESUtil.decrypt(bean.getEncryptContent());
                        MyLog.e("解析结果---- 1> " + tempStr);

                        // The decoded answer is parsed as an AliSignResult, the same type
                        // payResult uses, so the view's getPayResult handles both.
                        AliSignResult result = GsonUtil.jsonToBean(tempStr, AliSignResult.class);
                        getView().getPayResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getPayFailResult();
                    }
                } else {
                    getView().getPayFailResult();
                }
            }

            @Override
            public void fail(String msg) {
                getView().getPayFailResult();
            }
        });
    }

    /**
     * 查询微信支付结果
     */
    public void payWechatResult(String data) {
        // Also parses into AliSignResult, so answers from this wx query reach the view through the
        // same getPayResult as the ali ones.
        payCenterModel.payWechatResult(data, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean != null) {
                    try {
                        String tempStr = DESUtil.decrypt(bean.getEncryptContent());
                        MyLog.e("解析结果---- 1> " + tempStr);

                        AliSignResult result = GsonUtil.jsonToBean(tempStr, AliSignResult.class);
                        getView().getPayResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getPayFailResult();
                    }
                } else {
                    getView().getPayFailResult();
                }
            }

            @Override
            public void fail(String msg) {
                getView().getPayFailResult();
            }
        });
    }

    /**
     * 获取支付方式
     */
    public void getPayType() {
        // Picks the city id that becomes the request data.
        UserShareModel model = new UserShareModel();
        User user = model.getUser();
        // The location helper's default is only a fallback.
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            // A stored user's city id replaces the default whatever its value, even null; the
            // default is kept only when no user is stored.
            cityId = user.getCityId();
        }

        payCenterModel.getPayType(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                if (bean != null) {
                    try {
                        String tempStr = DESUtil.decrypt(bean.getEncryptContent());
                        MyLog.e("解析结果---- 1> " + tempStr);

                        // The decrypted text must be a JSON array; stringToArray with
                        // PayStyleResult[].class yields the list handed to the view.
                        List<PayStyleResult> resultList = GsonUtil.stringToArray(tempStr, PayStyleResult[].class);
                        getView().getPayStyle(resultList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("请求支付失败");
                    }
                } else {
                    getView().getError("请求支付失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("请求支付失败");
            }
        });
    }

}
