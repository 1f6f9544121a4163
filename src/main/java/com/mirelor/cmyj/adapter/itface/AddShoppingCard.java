package com.mirelor.cmyj.adapter.itface;

import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;

import java.util.List;

/**
 * What a goods list hands its add-to-cart taps to.
 */
public interface AddShoppingCard {
    /**
     * Each bean is one cart line; these adapters send one of quantity 1.
     */
    void addShoppingCard(List<AddShoppingCardBean> list);
}
