// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.db.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.lll0.base.db.DbHelper;
import net.lll0.bus.db.User;

/**
 * Holds the logged-in user: at most one row. select() is null when logged out; the row is
 * cached in memory and the cache is dropped on every write.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private DbHelper cachedFrom;
    private User cached;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public synchronized User select() {
        DbHelper helper = DbHelper.get();
        if (cachedFrom == helper) {
            return cached;
        }
        User user = null;
        try (Cursor c = helper.getReadableDatabase().query(DbHelper.TABLE_USER, DbHelper.USER_COLUMNS,
                null, null, null, null, "_id DESC", "1")) {
            if (c.moveToFirst()) {
                user = fromCursor(c);
            }
        }
        cached = user;
        cachedFrom = helper;
        return user;
    }

    /** Stores the user in place of any previous one; returns the new row id (-1 on failure). */
    public synchronized long insert(User user) {
        cachedFrom = null;
        cached = null;
        if (user == null) {
            return -1;
        }
        SQLiteDatabase db = DbHelper.get().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(DbHelper.TABLE_USER, null, null);
            long id = db.insert(DbHelper.TABLE_USER, null, toValues(user));
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /** Removes the stored user (logout). */
    public synchronized void deleteAll() {
        cachedFrom = null;
        cached = null;
        DbHelper.get().getWritableDatabase().delete(DbHelper.TABLE_USER, null, null);
    }

    private static ContentValues toValues(User u) {
        String[] v = {u.getUserId(), u.getUserRegisterTel(), u.getUserSalesmanTel(), u.getUserSalesman(),
                u.getUserRestaurantId(), u.getUserRestaurantName(), u.getUserConsignee(), u.getAccount(),
                u.getPwd(), u.getAttribution(), u.getHeadIcon(), u.getCityId(), u.getCityName(),
                u.getCityUniquePurchase(), u.getCityLng(), u.getCityLat(), u.getCityCityCode(),
                u.getCityModeType(), u.getCityModeTypeDesc(), u.getCityLogo()};
        ContentValues values = new ContentValues();
        for (int i = 0; i < v.length; i++) {
            values.put(DbHelper.USER_COLUMNS[i], v[i]);
        }
        return values;
    }

    /** Reads a row queried with DbHelper.USER_COLUMNS, in that order. */
    private static User fromCursor(Cursor c) {
        User u = new User();
        u.setUserId(c.getString(0));
        u.setUserRegisterTel(c.getString(1));
        u.setUserSalesmanTel(c.getString(2));
        u.setUserSalesman(c.getString(3));
        u.setUserRestaurantId(c.getString(4));
        u.setUserRestaurantName(c.getString(5));
        u.setUserConsignee(c.getString(6));
        u.setAccount(c.getString(7));
        u.setPwd(c.getString(8));
        u.setAttribution(c.getString(9));
        u.setHeadIcon(c.getString(10));
        u.setCityId(c.getString(11));
        u.setCityName(c.getString(12));
        u.setCityUniquePurchase(c.getString(13));
        u.setCityLng(c.getString(14));
        u.setCityLat(c.getString(15));
        u.setCityCityCode(c.getString(16));
        u.setCityModeType(c.getString(17));
        u.setCityModeTypeDesc(c.getString(18));
        u.setCityLogo(c.getString(19));
        return u;
    }
}
