// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.rxutils;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Runs requests on the io scheduler and delivers results on the Android main thread. */
public class RxJavaUtils {
    private static final RxJavaUtils INSTANCE = new RxJavaUtils();

    private final Scheduler mainThread;

    private RxJavaUtils() {
        // An executor that posts each task to the main looper, turned into a Scheduler.
        mainThread = Schedulers.from(runnable -> new Handler(Looper.getMainLooper()).post(runnable));
    }

    public static RxJavaUtils getInstense() {
        return INSTANCE;
    }

    /** The main-thread scheduler used for delivery. */
    public Scheduler mainThread() {
        return mainThread;
    }

    /**
     * Subscribes the observer to the observable as is (no unwrapping of the body); errors
     * reach the observer as ExceptionHandle.ResponeThrowable.
     */
    public <T> void toSubscribeOriginal(Observable<T> observable, Observer<T> observer) {
        // The typed lambda parameter selects the Function overload of onErrorResumeNext. The
        // mapping runs upstream of observeOn, so the converted error reaches the observer on the
        // main thread.
        observable.subscribeOn(Schedulers.io())
                .onErrorResumeNext((Throwable e) -> Observable.<T>error(ExceptionHandle.handleException(e)))
                .observeOn(mainThread)
                .subscribe(observer);
    }
}
