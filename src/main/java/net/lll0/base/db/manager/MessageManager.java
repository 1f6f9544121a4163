// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.db.manager;

import android.content.ContentValues;

import net.lll0.base.db.DbHelper;

/** Message-centre state: marks stored push messages read. */
public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /** Marks the push message row with this id read (isRead = "1"); unknown ids change nothing. */
    public void setMessageRead(long id) {
        ContentValues values = new ContentValues();
        values.put("isRead", "1");
        // _id is the primary key, so at most one row changes.
        DbHelper.get().getWritableDatabase().update(DbHelper.TABLE_PUSH, values,
                "_id = ?", new String[]{String.valueOf(id)});
    }
}
