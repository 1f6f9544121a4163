// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.framwork.mvpbase.view;

/** Base of every MVP view: presenters report request failures through getError. */
public interface MvpView {
    void getError(String msg);
}
