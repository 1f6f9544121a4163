package com.mirelor.cmyj.ui.activity.search.bean;

/**
 * A saved search keyword as the history list shows it.
 */
public class SearchHistoryList {
    /**
     * A Long, so a keyword can exist without an id.
     */
    private Long id;
    private String keyWord;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
