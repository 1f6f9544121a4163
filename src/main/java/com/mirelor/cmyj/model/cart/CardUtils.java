package com.mirelor.cmyj.model.cart;

import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.utils.DESUtil;

import java.util.List;

import net.lll0.base.utils.json.GsonUtil;

/**
 * The last cart list the server sent, kept as it came (DES-encrypted), so goods lists can show
 * what is already in the cart.
 */
public class CardUtils {
    /**
     * Held in memory only, so it is lost when the process ends. It is null until the first save.
     */
    private static String cardContent;

    public static void saveCardBean(String encryptContent) {
        cardContent = encryptContent;
    }

    /** The cart lines of the saved list, or null when there is none. */
    public static List<OrderItemBean> getCardBean() {
        if (cardContent == null) {
            return null;
        }
        // A decrypt or JSON failure returns null, the same as having no list, so callers cannot
        // tell the two apart.
        try {
            ShoppingStatusNum cart = GsonUtil.jsonToBean(DESUtil.decrypt(cardContent), ShoppingStatusNum.class);
            return cart == null ? null : cart.getOrderItems();
        } catch (Exception e) {
            return null;
        }
    }
}
