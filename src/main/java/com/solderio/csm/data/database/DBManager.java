/*
 * Shares one writable SQLiteDatabase by reference counting. attachDatabase opens it through a
 * single DBHelper for the first holder, and detachDatabase closes it when the last holder lets go,
 * so every attach needs exactly one matching detach. Subclasses read the open database through
 * sDatabase.
 */
package com.solderio.csm.data.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DBManager {

    protected static SQLiteDatabase sDatabase;
    private static DBHelper sDBHelper;

    private static DBManager sInstance;
    private static AtomicInteger sOpenCounter;

    /**
     * Only the first call's context is used to build the helper; contexts passed later are
     * ignored.
     */
    private static synchronized DBManager getInstance(Context context) {
        if (sInstance == null) {
            sOpenCounter = new AtomicInteger();
            sInstance = new DBManager();
            sDBHelper = new DBHelper(context);
        }
        return sInstance;
    }

    private static synchronized SQLiteDatabase getReferenceToDatabaseInstance() throws SQLException {
        // Two attaches raise the count to 1 and then 2, so only the first one opens the database;
        // two detaches bring it back to 0 and only the second one closes it.
        if (sOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            sDatabase = sDBHelper.getWritableDatabase();
        }
        return sDatabase;
    }

    private static synchronized void closeDatabase() {
        if (sOpenCounter.decrementAndGet() == 0) {
            try {
                sDatabase.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected static final void attachDatabase(Context context) throws SQLException {
        DBManager.getInstance(context).getReferenceToDatabaseInstance();
    }

    protected static final void detachDatabase() throws SQLException {
        DBManager.closeDatabase();
    }

    public static void rollbackInitSync(Context context) {
        SQLiteDatabase db = DBManager.getInstance(context).getReferenceToDatabaseInstance();
        // Removes all rows by dropping and recreating every view and table, then gives back its
        // reference.
        DBManager.sDBHelper.dropTables(db);
        DBManager.sDBHelper.createTables(db);
        DBManager.detachDatabase();
    }
}
