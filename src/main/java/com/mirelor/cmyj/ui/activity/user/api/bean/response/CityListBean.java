/*
 * A city or cloud-store entry in the registration picker. The parser fills it, and the setters let
 * the app rewrite registered and py after loading.
 */
package com.mirelor.cmyj.ui.activity.user.api.bean.response;

/**
 * 注册时可选的城市或云店；registered 1 为已注册，2 为未注册；py 为分组字母
 */
public class CityListBean {
    /**
     * id is a boxed Long, so an entry without an id stays null instead of becoming 0.
     */
    private Long id;
    private String name;
    private int registered;
    private String py;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }
}
