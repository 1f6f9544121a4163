// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.lll0.base.app.BaseApplication;

/** The library's SQLite database "lll0.db": the user, push message and search history tables. */
public class DbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "lll0.db";
    /**
     * Raising this runs onUpgrade, which drops all three tables and their data before recreating
     * them.
     */
    private static final int VERSION = 1;

    public static final String TABLE_USER = "lll0_user";
    public static final String TABLE_PUSH = "push_message";
    public static final String TABLE_SEARCH = "search_history";

    /** Columns of TABLE_USER besides _id, one per User field. */
    public static final String[] USER_COLUMNS = {
            "userId", "userRegisterTel", "userSalesmanTel", "userSalesman", "userRestaurantId",
            "userRestaurantName", "userConsignee", "account", "pwd", "attribution", "headIcon",
            "cityId", "cityName", "cityUniquePurchase", "cityLng", "cityLat", "cityCityCode",
            "cityModeType", "cityModeTypeDesc", "cityLogo"};

    /**
     * Held statically and guarded by the synchronized get(Context).
     */
    private static DbHelper instance;

    private final Context appContext;

    /** One helper per application object (a new application, as in tests, gets a new helper). */
    public static synchronized DbHelper get(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compares by identity, so a different application object replaces the cached helper.
        if (instance == null || instance.appContext != app) {
            instance = new DbHelper(app);
        }
        return instance;
    }

    /** The helper of the running BaseApplication. */
    public static DbHelper get() {
        Context app = BaseApplication.getApplication();
        // Throws instead of going on with null when called before BaseApplication.onCreate has set
        // the static application.
        if (app == null) {
            throw new IllegalStateException("net.lll0 database used before BaseApplication.onCreate");
        }
        return get(app);
    }

    private DbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the user table from USER_COLUMNS with every column as TEXT; the first two give
        // "(_id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, userRegisterTel TEXT". onCreate
        // runs only for a new database file, so a name added to USER_COLUMNS reaches existing
        // installs only if VERSION rises.
        StringBuilder user = new StringBuilder("CREATE TABLE " + TABLE_USER
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : USER_COLUMNS) {
            user.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(user.append(")").toString());
        db.execSQL("CREATE TABLE " + TABLE_PUSH + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " msgId TEXT, title TEXT, content TEXT, bizId INTEGER, type TEXT, url TEXT,"
                + " is_live INTEGER, isRead TEXT)");
        // The index on msgId serves lookups and updates by msgId; it is not unique, so duplicate
        // msgIds are allowed.
        db.execSQL("CREATE INDEX push_message_msgId ON " + TABLE_PUSH + " (msgId)");
        db.execSQL("CREATE TABLE " + TABLE_SEARCH + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " keyWord TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table with its rows, then recreates them, so an upgrade loses stored users,
        // messages and search history.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PUSH);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH);
        onCreate(db);
    }
}
