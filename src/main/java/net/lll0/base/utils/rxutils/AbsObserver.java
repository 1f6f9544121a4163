// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.rxutils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import net.lll0.base.utils.log.MyLog;

/**
 * Observer whose subclasses override only onNext (and onError, calling super first).
 * The base onError only logs; callers show their own message.
 */
public abstract class AbsObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        // Errors routed through RxJavaUtils arrive as ResponeThrowable; anything else logs its
        // toString.
        String msg = e instanceof ExceptionHandle.ResponeThrowable
                ? ((ExceptionHandle.ResponeThrowable) e).message : String.valueOf(e);
        MyLog.e("request failed: " + msg);
    }

    @Override
    public void onComplete() {
    }
}
