// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.bus.db;

import java.io.Serializable;

/** A received push message, stored by PushMsgDbManger and passed as an Intent extra. */
public class PushMessageEntity implements Serializable {
    /**
     * A fixed serialVersionUID pins the serialized form's version instead of letting it be
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so it can be null where no id has been set.
     */
    private Long id;
    /**
     * The tests look stored messages up by this id, for example retrieverByMsgId("m1").
     */
    private String msgId;
    private String title;
    private String content;
    /**
     * Boxed Long, so it can be null when a message carries no business id.
     */
    private Long bizId;
    private String type;
    private String url;
    /**
     * A boxed Boolean that is null when never set. Unboxing getIs_live() into a boolean then
     * throws a NullPointerException.
     */
    private Boolean is_live;
    /** "1" once read, "0" or null before. */
    private String isRead;

    /**
     * No-argument constructor: every field starts null, including isRead, which counts as unread.
     */
    public PushMessageEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getBizId() {
        return bizId;
    }

    public void setBizId(Long bizId) {
        this.bizId = bizId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getIs_live() {
        return is_live;
    }

    public void setIs_live(Boolean is_live) {
        this.is_live = is_live;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
