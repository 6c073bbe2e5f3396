package com.solderio.csm.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.solderio.csm.utils.FileUtils;
import com.solderio.csm.utils.LLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the app database by name and version. Schema creation and removal go through createTables
 * and dropTables, which onCreate, onUpgrade and DBManager all call.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * These fields are public and non-final. onCreate_TEST reassigns the name, folder and path, so
     * other readers see whatever value was set last.
     */
    public static String DATABASE_NAME = "csa.db";
    public static String DATABASE_FOLDER = "";
    public static String DATABASE_PATH = "";
    public static int DATABASE_VERSION = 1;
    private Context context = null;

    public DBHelper(Context context) {
        // SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file when the
        // database is opened. A higher value here leads to onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }


    /**
     * Copies the bundled database from the assets folder when the existing
     * database has no brand data, otherwise creates the tables.
     *
     * @param db
     */
    public void onCreate_TEST(SQLiteDatabase db) {
        if (context != null) {
            DATABASE_NAME = "csa.db";
            // The folder is built from the package name, so DATABASE_PATH names csa.db inside this
            // app's databases folder.
            DATABASE_FOLDER = "/data/data/" + context.getPackageName() + "/databases/";
            DATABASE_PATH = DATABASE_FOLDER + DATABASE_NAME;

            InputStream isFrom = null;
            LLog.d(context, "Looking for file " + DATABASE_PATH);

            File fileTo = new File(DATABASE_PATH);
            if (fileTo.exists()) {
                LLog.d(context, "File " + DATABASE_PATH + " found, looking for data in it...");

                boolean go = false;
                Cursor cur = null;
                try {
                    cur = db.rawQuery("SELECT COUNT(*) FROM brand", null);
                    LLog.d(context, "Table labels_langs_total #rows: " + cur.getCount());
                    go = (cur.getCount() <= 0);
                } catch (SQLiteException e) {
                    LLog.e(context, "SQLiteException - " + e.getMessage());
                    go = true;
                }

                if (go) {
                    LLog.d(DBHelper.class, "File " + DATABASE_PATH + " not found/empty, copying it from ASSETS folder...");

                    try {
                        isFrom = context.getAssets().open(DATABASE_NAME);
                    } catch (IOException e) {
                        LLog.e(context, e.getMessage());
                    }
                    // isFrom stays null when opening the asset throws, so the schema is built by
                    // script instead.
                    if (isFrom == null) {
                        LLog.d(context, "File not found in ASSETS folder, creating DB from script...");
                        createTables(db);
                    } else {
                        LLog.d(context, "File " + isFrom.toString() + " found, copying it...");
                        // The folder must exist before the stream copy, because the copy writes
                        // directly to fileTo.
                        File folderTo = new File(DATABASE_FOLDER);
                        if (!folderTo.exists()) {
                            LLog.d(context, "Creating folder " + folderTo.getPath());
                            folderTo.mkdirs();
                        }
                        FileUtils.streamCopy(isFrom, fileTo);
                        LLog.d(context, "File " + fileTo.getPath() + " copied.");
                    }
                }
            } else {
                createTables(db);
            }
        } else {
            createTables(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped before onCreate runs again, so all stored rows are lost on a
        // version increase.
        dropTables(db);
        onCreate(db);
    }

    void createTables(SQLiteDatabase db) {
    }

    void dropTables(SQLiteDatabase db) {
    }
}
