// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.rxutils;

/** Result callback that models hand to presenters. */
public interface ObserverCallback<T> {
    void success(T t);

    /**
     * Receives only the display text, not the Throwable.
     */
    void fail(String msg);
}
