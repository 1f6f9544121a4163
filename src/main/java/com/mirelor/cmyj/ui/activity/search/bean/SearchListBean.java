package com.mirelor.cmyj.ui.activity.search.bean;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

/**
 * A goods in the search results, with its single and package specs. The flag (BaseBean) is -1
 * for the one-column list and 2 for the two-column grid; isSingeSpike tells which spec is
 * chosen, carNum/bundleCarNum what the cart already holds of it.
 */
public class SearchListBean extends SkuListBean {
}
