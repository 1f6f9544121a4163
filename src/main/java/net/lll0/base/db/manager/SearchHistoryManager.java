// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.db.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.lll0.base.db.DbHelper;
import net.lll0.bus.db.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

/** Saved search keywords, newest first; a keyword is kept once. */
public class SearchHistoryManager {
    private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();

    private SearchHistoryManager() {
    }

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    /** Saves the keyword as the newest entry (an older copy is removed); returns the row id. */
    public long insert(SearchHistoryBean bean) {
        // A null bean or keyword is not stored; -1 is the same value a failed insert returns.
        if (bean == null || bean.getKeyWord() == null) {
            return -1;
        }
        SQLiteDatabase db = DbHelper.get().getWritableDatabase();
        // The delete and the insert commit together, so readers never see the keyword twice.
        db.beginTransaction();
        try {
            // Removing the old copy gives the keyword a new, larger _id, which moves it to the top
            // of the newest-first list.
            db.delete(DbHelper.TABLE_SEARCH, "keyWord = ?", new String[]{bean.getKeyWord()});
            ContentValues values = new ContentValues();
            values.put("keyWord", bean.getKeyWord());
            long id = db.insert(DbHelper.TABLE_SEARCH, null, values);
            // Marked successful even when insert returned -1, so the delete still commits.
            db.setTransactionSuccessful();
            if (id != -1) {
                bean.setId(id);
            }
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /** All saved keywords, newest first (an empty list when there are none). */
    public List<SearchHistoryBean> queryAll() {
        List<SearchHistoryBean> list = new ArrayList<>();
        try (Cursor c = DbHelper.get().getReadableDatabase().query(DbHelper.TABLE_SEARCH,
                new String[]{"_id", "keyWord"}, null, null, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                list.add(new SearchHistoryBean(c.getLong(0), c.getString(1)));
            }
        }
        return list;
    }

    /** Removes one keyword; returns the number of rows removed. */
    public int delete(String keyWord) {
        if (keyWord == null) {
            return 0;
        }
        return DbHelper.get().getWritableDatabase().delete(DbHelper.TABLE_SEARCH,
                "keyWord = ?", new String[]{keyWord});
    }

    public void deleteAll() {
        // A null where clause removes every row.
        DbHelper.get().getWritableDatabase().delete(DbHelper.TABLE_SEARCH, null, null);
    }
}
