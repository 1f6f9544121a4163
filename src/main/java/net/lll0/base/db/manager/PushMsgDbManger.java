// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.db.manager;

import android.content.ContentValues;
import android.database.Cursor;

import net.lll0.base.db.DbHelper;
import net.lll0.bus.db.PushMessageEntity;

/** Stores received push messages in the library database. */
public class PushMsgDbManger {
    private static final PushMsgDbManger INSTANCE = new PushMsgDbManger();

    /**
     * The order matches the indexes fromCursor reads; change both together.
     */
    static final String[] COLUMNS = {"_id", "msgId", "title", "content", "bizId", "type", "url", "is_live", "isRead"};

    private PushMsgDbManger() {
    }

    public static PushMsgDbManger getInstance() {
        return INSTANCE;
    }

    /** Inserts the message, sets its id to the new row id and returns that id (-1 on failure). */
    public long insert(PushMessageEntity entity) {
        // _id is not in the values, so SQLite assigns it.
        long id = DbHelper.get().getWritableDatabase().insert(DbHelper.TABLE_PUSH, null, toValues(entity));
        if (id != -1) {
            entity.setId(id);
        }
        return id;
    }

    /** Writes the message back: by its id when it has one, else by its msgId. */
    public void update(PushMessageEntity entity) {
        ContentValues values = toValues(entity);
        // The id takes precedence. Updating by msgId overwrites every row with that msgId. With
        // neither id nor msgId nothing is written.
        if (entity.getId() != null) {
            DbHelper.get().getWritableDatabase().update(DbHelper.TABLE_PUSH, values,
                    "_id = ?", new String[]{String.valueOf(entity.getId())});
        } else if (entity.getMsgId() != null) {
            DbHelper.get().getWritableDatabase().update(DbHelper.TABLE_PUSH, values,
                    "msgId = ?", new String[]{entity.getMsgId()});
        }
    }

    /** The stored message with this msgId (the latest one if several), or null. */
    public PushMessageEntity retrieverByMsgId(String msgId) {
        if (msgId == null) {
            return null;
        }
        try (Cursor c = DbHelper.get().getReadableDatabase().query(DbHelper.TABLE_PUSH, COLUMNS,
                "msgId = ?", new String[]{msgId}, null, null, "_id DESC", "1")) {
            return c.moveToFirst() ? fromCursor(c) : null;
        }
    }

    private static ContentValues toValues(PushMessageEntity e) {
        ContentValues v = new ContentValues();
        v.put("msgId", e.getMsgId());
        v.put("title", e.getTitle());
        v.put("content", e.getContent());
        v.put("bizId", e.getBizId());
        v.put("type", e.getType());
        v.put("url", e.getUrl());
        // A null Boolean is stored as NULL, not 0, so fromCursor can tell unknown from false.
        if (e.getIs_live() == null) {
            v.putNull("is_live");
        } else {
            v.put("is_live", e.getIs_live() ? 1 : 0);
        }
        v.put("isRead", e.getIsRead());
        return v;
    }

    private static PushMessageEntity fromCursor(Cursor c) {
        PushMessageEntity e = new PushMessageEntity();
        e.setId(c.getLong(0));
        e.setMsgId(c.getString(1));
        e.setTitle(c.getString(2));
        e.setContent(c.getString(3));
        // isNull keeps NULL as null; getLong alone would give 0.
        e.setBizId(c.isNull(4) ? null : c.getLong(4));
        e.setType(c.getString(5));
        e.setUrl(c.getString(6));
        e.setIs_live(c.isNull(7) ? null : c.getInt(7) != 0);
        e.setIsRead(c.getString(8));
        return e;
    }
}
