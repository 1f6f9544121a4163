/*
 * Callbacks through which the Lvb screen receives an LvbResponse and a PersonNumResponse, besides
 * the shopping-cart callbacks it inherits.
 */
package com.mirelor.cmyj.ui.activity.lvb.mvp;

import com.mirelor.cmyj.ui.activity.detail.ShoppingCartView;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.LvbResponse;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.PersonNumResponse;

public interface LvbView extends ShoppingCartView {
    void getZhiBo(LvbResponse lvbResponse);

    void personGet(PersonNumResponse personNumResponse);
}
