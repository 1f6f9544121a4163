package com.mirelor.cmyj.ui.activity.shopping.api.bean.response;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

/**
 * A goods of the shopping lists (新品, 特惠, 套餐, 热销, 严选, 自营, 专区): a sku as the lists show it.
 */
public class SellWellBean extends SkuListBean {
}
