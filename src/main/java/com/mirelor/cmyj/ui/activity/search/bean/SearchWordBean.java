package com.mirelor.cmyj.ui.activity.search.bean;

/**
 * A hot or suggested search word; a hot label shows it as its name.
 */
public class SearchWordBean {
    private String word;
    private String name;
    private int type;

    /**
     * name is always set equal to word, so a label that reads getName() shows the word itself.
     */
    public SearchWordBean(String word, int type) {
        this.word = word;
        this.name = word;
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public String getName() {
        return name;
    }
}
