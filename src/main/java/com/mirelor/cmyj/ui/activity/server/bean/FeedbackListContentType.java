/*
 * Gson target for the nested feedback type, which holds only its name.
 */
package com.mirelor.cmyj.ui.activity.server.bean;

public class FeedbackListContentType {
    private String name;

    public String getName() {
        return name;
    }
}
