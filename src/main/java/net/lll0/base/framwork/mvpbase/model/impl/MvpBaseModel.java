// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.framwork.mvpbase.model.impl;

/** Base of the app's models; it carries no state. */
public class MvpBaseModel {
    public MvpBaseModel() {
    }
}
