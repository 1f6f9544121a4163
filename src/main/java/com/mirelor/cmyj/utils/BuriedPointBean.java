package com.mirelor.cmyj.utils;

/**
 * One usage report (埋点): where the tap came from (bannertype, bannerid), what happened (event,
 * e.g. "click" or "add"), the goods (skuid) and any extra text (etc).
 */
public class BuriedPointBean {

    /** The places a report can come from; getKey() is the value sent. */
    public enum BANNER_TYPE {
        category, master, search, spike, push, msg;

        public String getKey() {
            return name();
        }
    }

    /**
     * bannerid and skuid are Integer and stay null until their setters are called.
     */
    private String bannertype;
    private Integer bannerid;
    private String event;
    private Integer skuid;
    private String etc;

    public String getBannertype() {
        return bannertype;
    }

    public void setBannertype(String bannertype) {
        this.bannertype = bannertype;
    }

    public void setBannerid(int bannerid) {
        this.bannerid = bannerid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public String getEtc() {
        return etc;
    }

    public void setEtc(String etc) {
        this.etc = etc;
    }
}
