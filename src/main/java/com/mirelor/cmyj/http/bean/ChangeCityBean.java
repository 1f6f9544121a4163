/*
 * Gson fills this bean from getChangeCityList's decrypted JSON. open is its only field with a
 * setter, so it is the one value the app changes after parsing.
 */
package com.mirelor.cmyj.http.bean;

/**
 * 可切换的城市或云店；modeType 1 为城市，2 为云店
 */
public class ChangeCityBean {
    private long id;
    private String name;
    private String cityLogo;
    private String telephone;
    private String address;
    private String cloudType;
    private long createDate;
    private int modeType;
    private boolean currentCloud;
    private boolean open;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCityLogo() {
        return cityLogo;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getCloudType() {
        return cloudType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getModeType() {
        return modeType;
    }

    public boolean isCurrentCloud() {
        return currentCloud;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * The only mutable field; a parsed reply without it gives false.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }
}
