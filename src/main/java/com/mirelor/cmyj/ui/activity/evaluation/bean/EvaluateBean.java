/*
 * Review data exchanged with the server: the order id, three integer scores and the note. The
 * activity stores each score as twice the star rating, so five full stars is 10.
 */
package com.mirelor.cmyj.ui.activity.evaluation.bean;

public class EvaluateBean {
    private Long id;//订单id
    private int productQualityScore;//商品质量评分
    private int trackerServiceScore;//司机服务评分
    /**
     * Delivery speed score, filled from the second rating bar.
     */
    private int deliverySpeedScore;
    private String  msg;//评价建议

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getProductQualityScore() {
        return productQualityScore;
    }

    public void setProductQualityScore(int productQualityScore) {
        this.productQualityScore = productQualityScore;
    }

    public int getTrackerServiceScore() {
        return trackerServiceScore;
    }

    public void setTrackerServiceScore(int trackerServiceScore) {
        this.trackerServiceScore = trackerServiceScore;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getDeliverySpeedScore() {
        return deliverySpeedScore;
    }

    public void setDeliverySpeedScore(int deliverySpeedScore) {
        this.deliverySpeedScore = deliverySpeedScore;
    }
}
