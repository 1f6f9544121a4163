package com.mirelor.cmyj.ui.activity.lvb.api.bean;

/**
 * Which room a live screen asks for (also parsed from the discover page's JS bridge).
 */
public class RequestBean {
    /**
     * Field names match the JSON keys, so renaming them breaks parsing.
     */
    private String live_id;
    private boolean is_live;

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    /**
     * This is false unless the parsed JSON sets it.
     */
    public boolean isIs_live() {
        return is_live;
    }
}
