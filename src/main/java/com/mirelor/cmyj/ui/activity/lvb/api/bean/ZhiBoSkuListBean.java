/*
 * One goods item of a live room's sku_list, parsed along with the room. Prices, quantity and the
 * bundle flag stay strings, and the class has getters only.
 */
package com.mirelor.cmyj.ui.activity.lvb.api.bean;

/**
 * A goods of a live room, sold as a package when bundle is "1", in the room's quantity.
 */
public class ZhiBoSkuListBean {
    /**
     * Boxed, so it is null when the reply has no id.
     */
    private Long id;
    private String name;
    private String pic;
    /**
     * A string, so compare it as text, e.g. "1".equals(bundle), not as a number or boolean.
     */
    private String bundle;
    private String quantity;
    private String single_sale_price;
    private String single_unit;
    private String bundle_sale_price;
    private String bundle_unit;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getBundle() {
        return bundle;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSingle_sale_price() {
        return single_sale_price;
    }

    public String getSingle_unit() {
        return single_unit;
    }

    public String getBundle_sale_price() {
        return bundle_sale_price;
    }

    public String getBundle_unit() {
        return bundle_unit;
    }
}
