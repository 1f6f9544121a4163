// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.bus.db;

/** One saved search keyword, stored by SearchHistoryManager. */
public class SearchHistoryBean {
    /**
     * Boxed id may be null; unboxing getId() into a long then throws NullPointerException.
     */
    private Long id;
    private String keyWord;

    public SearchHistoryBean() {
    }

    public SearchHistoryBean(Long id, String keyWord) {
        this.id = id;
        this.keyWord = keyWord;
    }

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
