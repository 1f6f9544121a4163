package com.mirelor.cmyj.ui.fragment.home.api.bean.response;

import java.util.List;

/**
 * The flash-sale sessions of a city and the server time (ms) their countdowns start from.
 */
public class FlashSaleTimeListResponse {
    private List<LimitedTime> limitedTimes;
    /**
     * Countdowns are measured against this rather than the device clock. For example, end
     * 1,000,060,000 minus sysdate 1,000,000,000 gives 60,000 ms, which is one minute.
     */
    private long sysdate;

    public List<LimitedTime> getLimitedTimes() {
        return limitedTimes;
    }

    public long getSysdate() {
        return sysdate;
    }

    /** A session: 1 = upcoming, 2 = running; begin and end in ms. */
    public static class LimitedTime {
        private int id;
        /**
         * A value other than the two codes matches neither state.
         */
        private int spikeActiveStatus;
        private long beginTime;
        private long endTime;

        public int getId() {
            return id;
        }

        public int getSpikeActiveStatus() {
            return spikeActiveStatus;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
