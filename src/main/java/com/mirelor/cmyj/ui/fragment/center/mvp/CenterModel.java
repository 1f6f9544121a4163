/*
 * Model for the center MVP group; it inherits everything from MvpBaseModel and adds no members.
 */
package com.mirelor.cmyj.ui.fragment.center.mvp;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;

public class CenterModel extends MvpBaseModel {
}
