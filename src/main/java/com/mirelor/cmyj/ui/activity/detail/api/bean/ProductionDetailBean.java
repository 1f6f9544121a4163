/*
 * Has no setters, so its fields are filled only reflectively, as a JSON mapper does. The names mix
 * snake_case and camelCase. Under default field naming each field is matched to a key spelled
 * exactly the same, so renaming a field changes which key fills it.
 */
package com.mirelor.cmyj.ui.activity.detail.api.bean;

/**
 * The goods' attributes (生产商, 配料, 产地…) and its delivery and after-sales terms.
 */
public class ProductionDetailBean {
    private String create_company;
    private String ingredient;
    private String origin;
    private String save_condition;
    private String executive_standard;
    private String distribution;
    private String deliveryParty;
    private String timeliness;

    public String getCreate_company() {
        return create_company;
    }

    public String getIngredient() {
        return ingredient;
    }

    public String getOrigin() {
        return origin;
    }

    public String getSave_condition() {
        return save_condition;
    }

    public String getExecutive_standard() {
        return executive_standard;
    }

    public String getDistribution() {
        return distribution;
    }

    public String getDeliveryParty() {
        return deliveryParty;
    }

    public String getTimeliness() {
        return timeliness;
    }
}
