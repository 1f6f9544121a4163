package com.mirelor.cmyj.ui.activity.detail.api.bean;

import com.mirelor.cmyj.ui.fragment.home.api.bean.response.SecKillDetailListResponse;

/**
 * A flash-sale offer with its session's times (1 = upcoming, 2 = running), the server time and
 * the goods' detail.
 */
public class MiaoProductionDetailResponse extends SecKillDetailListResponse {
    /**
     * An int here, unlike the string status of SpikeItemBean; the detail screen compares it with
     * 2.
     */
    private int spikeActiveStatus;
    private long beginTime;
    private long endTime;
    /**
     * The server time that beginTime and endTime are counted against, so the countdown doesn't
     * depend on the device clock.
     */
    private long sysdate;
    private ProductionDetailResponse sku;

    public int getSpikeActiveStatus() {
        return spikeActiveStatus;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getSysdate() {
        return sysdate;
    }

    public ProductionDetailResponse getSku() {
        return sku;
    }
}
