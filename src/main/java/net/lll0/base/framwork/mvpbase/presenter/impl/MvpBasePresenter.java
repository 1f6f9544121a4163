// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.framwork.mvpbase.presenter.impl;

import android.content.Context;

import net.lll0.base.framwork.mvpbase.view.MvpView;

/**
 * Base presenter. The view reference is kept after detachView() because presenters call
 * getView() from request callbacks without a null check; isViewAttached() tells whether the
 * view is still attached.
 */
public class MvpBasePresenter<V extends MvpView> {
    private final Context context;
    private V view;
    private boolean attached;

    public MvpBasePresenter(Context context) {
        this.context = context;
    }

    public void attachView(V view) {
        this.view = view;
        this.attached = view != null;
    }

    /** Marks the view detached; the reference stays so late callbacks do not crash. */
    public void detachView() {
        this.attached = false;
    }

    public boolean isViewAttached() {
        return attached;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }
}
