/*
 * Parsed from the score reply and handed to MyView.getScore.
 */
package com.mirelor.cmyj.ui.fragment.my.api.bean;

/**
 * 可用积分
 */
public class ScoreResponse {
    private long availableScore;

    public long getAvailableScore() {
        return availableScore;
    }
}
