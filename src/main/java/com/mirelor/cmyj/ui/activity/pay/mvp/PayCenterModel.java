/*
 * Fetches encrypted payment data from the server and passes it on still encrypted. Each public
 * method builds its own anonymous AbsObserver, which turns the observer events into
 * ObserverCallback success or fail calls. It then hands that observer, with the caller's
 * arguments, to the PayCenterApi object returned by getInstance(BaseApi.BASE_URL). Every method
 * handles results the same way: a non-null EncryptBean goes to success, a null one to fail with an
 * empty message, and an error to fail with a text. The class holds no state; decrypting and
 * parsing are left to the caller.
 */
package com.mirelor.cmyj.ui.activity.pay.mvp;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.pay.api.PayCenterApi;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ExceptionHandle;
import net.lll0.base.utils.rxutils.ObserverCallback;

/**
 * Has no fields, so one instance can serve any number of requests; each call binds a fresh
 * observer to its own callback.
 */
public class PayCenterModel extends MvpBaseModel {

    /**
     * Passes data to the API unchanged; the EncryptBean handed to call.success is still encrypted.
     */
    public void aliPaySign(String data, ObserverCallback<EncryptBean> call) {
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                // A null item becomes a fail with an empty message, so the callback never receives
                // null through success.
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's own error handling runs first; only then is the callback
                // told.
                super.onError(e);
                // Only a ResponeThrowable carries a message field that can be passed on; any other
                // throwable is reported with the fixed text meaning "an unknown exception
                // occurred".
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String msg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(msg);
                } else {
                    call.fail("出现未知异常");
                }
            }
        };

        // The request is started here, after the observer is built; results reach call only
        // through that observer, never as a return value.
        PayCenterApi.getInstance(BaseApi.BASE_URL).aliPaySign(observer, data);
    }

    /**
     * Same handling as aliPaySign, but the extra head string is forwarded to the API as the third
     * argument.
     */
    public void uniAliPaySign(String data, String head, ObserverCallback<EncryptBean> call) {
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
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
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String msg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(msg);
                } else {
                    call.fail("出现未知异常");
                }
            }
        };

        // Argument order for the API is observer, data, head, which differs from this method's own
        // parameter order.
        PayCenterApi.getInstance(BaseApi.BASE_URL).uniAliPaySign(observer, data, head);
    }

    /**
     * Same pattern as aliPaySign, but it goes to the API's wxPaySign endpoint.
     */
    public void wxPaySign(String data, ObserverCallback<EncryptBean> call) {
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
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
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String msg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(msg);
                } else {
                    call.fail("出现未知异常");
                }
            }
        };

        PayCenterApi.getInstance(BaseApi.BASE_URL).wxPaySign(observer, data);
    }

    /**
     * Same as uniAliPaySign, with data and head forwarded to the API's uniWxPaySign.
     */
    public void uniWxPaySign(String data, String head, ObserverCallback<EncryptBean> call) {
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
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
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String msg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(msg);
                } else {
                    call.fail("出现未知异常");
                }
            }
        };

        PayCenterApi.getInstance(BaseApi.BASE_URL).uniWxPaySign(observer, data, head);
    }

    /**
     * The presenter passes a city id as data here, so the request is keyed by city rather than by
     * order.
     */
    public void getPayType(String data, ObserverCallback<EncryptBean> call) {
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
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
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String msg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(msg);
                } else {
                    call.fail("出现未知异常");
                }
            }
        };

        // The result is still an EncryptBean; the presenter decrypts it into a list of pay styles.
        PayCenterApi.getInstance(BaseApi.BASE_URL).getPayType(observer, data);
    }

    /**
     * Queries a payment result with data as given; error mapping is identical to the other
     * methods.
     */
    public void payResult(String data, ObserverCallback<EncryptBean> call) {
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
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
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String msg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(msg);
                } else {
                    call.fail("出现未知异常");
                }
            }
        };

        PayCenterApi.getInstance(BaseApi.BASE_URL).payResult(observer, data);
    }

    /**
     * Result query that also carries head, forwarded as the third API argument.
     */
    public void unipayResult(String data, String head, ObserverCallback<EncryptBean> call) {
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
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
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String msg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(msg);
                } else {
                    call.fail("出现未知异常");
                }
            }
        };

        PayCenterApi.getInstance(BaseApi.BASE_URL).unipayResult(observer, data, head);
    }

    /**
     * Result query sent to the API's payWechatResult endpoint; the presenter parses its answer
     * with the same result type as the other queries.
     */
    public void payWechatResult(String data, ObserverCallback<EncryptBean> call) {
        AbsObserver<EncryptBean> observer = new AbsObserver<EncryptBean>() {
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
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String msg = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(msg);
                } else {
                    call.fail("出现未知异常");
                }
            }
        };

        // As in the other methods, nothing here decrypts; the caller must run DESUtil on
        // getEncryptContent.
        PayCenterApi.getInstance(BaseApi.BASE_URL).payWechatResult(observer, data);
    }

}
