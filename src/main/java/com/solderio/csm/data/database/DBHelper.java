/*
 * Builds and resets the app's SQLite schema through SQLiteOpenHelper: onCreate and onUpgrade call
 * createTables and dropTables, which build their DDL by joining the space-padded fragments from
 * DataContractConstant with the names in DataContract. The schema has four tables (brand, model,
 * icons, service) and four views over them, and DbController queries the views. onCreate_TEST is a
 * second setup path: it counts the brand rows in an existing file and, when it finds none, copies
 * a bundled database from assets over that path or falls back to createTables. DBManager holds the
 * one instance of this helper and also calls dropTables and createTables directly to reset
 * everything.
 */
package com.solderio.csm.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.solderio.csm.data.database.DataContract.BrandTable;
import com.solderio.csm.data.database.DataContract.IconsTable;
import com.solderio.csm.data.database.DataContract.ModelTable;
import com.solderio.csm.data.database.DataContract.ModelView;
import com.solderio.csm.data.database.DataContract.ServicesTable;
import com.solderio.csm.data.database.DataContract.SubmodelView;
import com.solderio.csm.utils.FileUtils;
import com.solderio.csm.utils.LLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DBHelper extends SQLiteOpenHelper implements DataContractConstant {

    /**
     * These statics are public and mutable. The constructor reads DATABASE_NAME and
     * DATABASE_VERSION when it runs, and onCreate_TEST overwrites the name and fills in the folder
     * and path, which stay empty until then.
     */
    public static String DATABASE_NAME = "csa.db";
    public static String DATABASE_FOLDER = "";
    public static String DATABASE_PATH = "";
    public static int DATABASE_VERSION = 1;
    /**
     * Only onCreate_TEST uses this, for the package name, the assets and logging; when it is null,
     * onCreate_TEST goes straight to createTables.
     */
    private Context context = null;

    public DBHelper(Context context) {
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
            DATABASE_FOLDER = "/data/data/" + context.getPackageName() + "/databases/";
            DATABASE_PATH = DATABASE_FOLDER + DATABASE_NAME;

            InputStream isFrom = null;
            LLog.d(context, "Looking for file " + DATABASE_PATH);

            File fileTo = new File(DATABASE_PATH);
            if (fileTo.exists()) {
                LLog.d(context, "File " + DATABASE_PATH + " found, looking for data in it...");

                // go becomes true when the brand table exists but has zero rows, or when the count
                // query throws, for example because no brand table exists yet; a count of 3 leaves
                // go false and the file is kept.
                boolean go = false;
                Cursor cur = null;
                try {
                    cur = db.rawQuery("SELECT COUNT(*) FROM brand", null);
                    cur.moveToFirst();
                    LLog.d(context, "Table labels_langs_total #rows: " + cur.getCount());
                    go = (cur.getInt(0) <= 0);
                    cur.close();
                } catch (SQLiteException e) {
                    LLog.e(context, "SQLiteException - " + e.getMessage());
                    go = true;
                }

                if (go) {
                    LLog.d(DBHelper.class, "File " + DATABASE_PATH + " not found/empty, copying it from ASSETS folder...");

                    try {
                        // If the asset cannot be opened, the exception is only logged, isFrom
                        // stays null and the schema is built from code instead.
                        isFrom = context.getAssets().open(DATABASE_NAME);
                    } catch (IOException e) {
                        LLog.e(context, e.getMessage());
                    }
                    if (isFrom == null) {
                        LLog.d(context, "File not found in ASSETS folder, creating DB from script...");
                        createTables(db);
                    } else {
                        LLog.d(context, "File " + isFrom.toString() + " found, copying it...");
                        File folderTo = new File(DATABASE_FOLDER);
                        if (!folderTo.exists()) {
                            LLog.d(context, "Creating folder " + folderTo.getPath());
                            folderTo.mkdirs();
                        }
                        // In this branch the bundled file is written over DATABASE_PATH and
                        // createTables is not called.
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
        // Every view and table is dropped before onCreate rebuilds them, so an upgrade keeps no
        // rows.
        dropTables(db);
        onCreate(db);
    }

    /**
     * The tables hold brands, models (a submodel is a model row with a parent_id), icons and
     * services; the views join them under the names DbController reads.
     */
    void createTables(SQLiteDatabase db) {
        // Each statement is a single concatenation; the brand table comes out as " CREATE TABLE
        // brand (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT , name TEXT NOT NULL ) ".
        db.execSQL(CREATE + BrandTable.TABLE_NAME + LEFT_PARENTHESES
                + BrandTable.COLUMN_NAME_ID + PRIMARY_KEY_TYPE + COMMA_SEP
                + BrandTable.COLUMN_NAME_NAME + TEXT_TYPE + NOT_NULL + RIGHT_PARENTHESES);

        // A model row with a null parent_id is a top-level model and a row with a parent is a
        // submodel. With the loop and service_interval the table has 16 columns: id, name,
        // brand_id, parent_id, the 12 text columns and service_interval.
        StringBuilder model = new StringBuilder(CREATE + ModelTable.TABLE_NAME + LEFT_PARENTHESES
                + ModelTable.COLUMN_NAME_ID + PRIMARY_KEY_TYPE + COMMA_SEP
                + ModelTable.COLUMN_NAME_NAME + TEXT_TYPE + NOT_NULL + COMMA_SEP
                + COLUMN_BRAND_ID + INTEGER_TYPE + REFERENCES + BrandTable.TABLE_NAME + COMMA_SEP
                + COLUMN_PARENT_ID + INTEGER_TYPE + REFERENCES + ModelTable.TABLE_NAME);
        // Each name in MODEL_TEXT_COLUMNS adds ", <name> TEXT ", so a column added there also
        // reaches view_submodel through s.*.
        for (String column : MODEL_TEXT_COLUMNS) {
            model.append(COMMA_SEP).append(column).append(TEXT_TYPE);
        }
        model.append(COMMA_SEP).append(ModelTable.COLUMN_SERVICE_INTERVAL).append(INTEGER_TYPE).append(RIGHT_PARENTHESES);
        db.execSQL(model.toString());

        db.execSQL(CREATE + IconsTable.TABLE_NAME + LEFT_PARENTHESES
                + BaseColumns._ID + PRIMARY_KEY_TYPE + COMMA_SEP
                + IconsTable.COLUMN_NAME_MODEL_ID + INTEGER_TYPE + REFERENCES + ModelTable.TABLE_NAME + COMMA_SEP
                + ServicesTable.COLUMN_LANGUAGE + INTEGER_TYPE + COMMA_SEP
                + IconsTable.COLUMN_NAME_IMAGE + TEXT_TYPE + COMMA_SEP
                + IconsTable.COLUMN_NAME_DESC + TEXT_TYPE + COMMA_SEP
                + IconsTable.COLUMN_NAME_SHORT_DESC + TEXT_TYPE + COMMA_SEP
                + IconsTable.COLUMN_COLOR + TEXT_TYPE + RIGHT_PARENTHESES);

        db.execSQL(CREATE + SERVICE_TABLE + LEFT_PARENTHESES
                + BaseColumns._ID + PRIMARY_KEY_TYPE + COMMA_SEP
                + ServicesTable.COLUMN_MODEL_ID + INTEGER_TYPE + REFERENCES + ModelTable.TABLE_NAME + COMMA_SEP
                + ServicesTable.COLUMN_LANGUAGE + INTEGER_TYPE + COMMA_SEP
                + ServicesTable.COLUMN_KM + INTEGER_TYPE + COMMA_SEP
                + ServicesTable.COLUMN_DESC + TEXT_TYPE + RIGHT_PARENTHESES);

        // view_model holds only top-level models (parent_id IS NULL) together with their brand's
        // name. It keeps height so that readBrandModels can filter on it.
        db.execSQL(CREATE_VIEW + ModelView.TABLE_NAME + " AS SELECT m.id, m.name AS " + ModelView.COLUMN_NAME_NAME
                + ", b.name AS " + ModelView.COLUMN_BRAND_NAME + ", m.height"
                + " FROM model m JOIN brand b ON m.brand_id = b.id WHERE m.parent_id IS NULL");
        // The inner join drops top-level rows, so view_submodel holds each row that has a parent,
        // plus that parent's name as model_name.
        db.execSQL(CREATE_VIEW + SubmodelView.TABLE_NAME + " AS SELECT s.*, p.name AS " + SubmodelView.COLUMN_MODEL_NAME
                + " FROM model s JOIN model p ON s.parent_id = p.id");
        db.execSQL(CREATE_VIEW + ICONS_VIEW + " AS SELECT i.*, m.name AS name"
                + " FROM icons i JOIN model m ON i.model_id = m.id");
        // Both joins are inner, so only services attached to a model that has a parent appear
        // here, labelled with the parent's name and the submodel's name.
        db.execSQL(CREATE_VIEW + ServicesTable.NAME + " AS SELECT s.*, p.name AS " + ServicesTable.COLUMN_MODEL
                + ", sm.name AS " + ServicesTable.COLUMN_SUBMODEL
                + " FROM service s JOIN model sm ON s.model_id = sm.id JOIN model p ON sm.parent_id = p.id");
    }

    void dropTables(SQLiteDatabase db) {
        // Views are dropped before the tables they read from. IF EXISTS lets this run on an empty
        // or partly built file.
        for (String view : new String[]{ModelView.TABLE_NAME, SubmodelView.TABLE_NAME, ICONS_VIEW, ServicesTable.NAME}) {
            db.execSQL(DROP_VIEW + IF_EXISTS + view);
        }
        for (String table : new String[]{SERVICE_TABLE, IconsTable.TABLE_NAME, ModelTable.TABLE_NAME, BrandTable.TABLE_NAME}) {
            db.execSQL(DROP + IF_EXISTS + table);
        }
    }

    private static final String CREATE_VIEW = " CREATE VIEW ";
    private static final String DROP_VIEW = " DROP VIEW ";
    private static final String SERVICE_TABLE = "service";
    private static final String ICONS_VIEW = "view_icons";
    private static final String COLUMN_BRAND_ID = "brand_id";
    private static final String COLUMN_PARENT_ID = "parent_id";
    /**
     * These twelve specification columns are all created as TEXT. The last four take their names
     * from SubmodelView because ModelTable has no constants for them.
     */
    private static final String[] MODEL_TEXT_COLUMNS = {
            ModelTable.COLUMN_NAME_LENGTH, ModelTable.COLUMN_NAME_WEIGHT, ModelTable.COLUMN_NAME_HEIGHT,
            ModelTable.COLUMN_NAME_WIDTH, ModelTable.COLUMN_NAME_KW, ModelTable.COLUMN_NAME_VOLUME,
            ModelTable.COLUMN_NAME_FUEL, ModelTable.COLUMN_NAME_TIRES, SubmodelView.COLUMN_NAME_LUBRICANTS,
            SubmodelView.COLUMN_NAME_SPARK_PLUGS, SubmodelView.COLUMN_NAME_TIRES_PREASURE,
            SubmodelView.COLUMN_NAME_WIPER_BLADES
    };
}
