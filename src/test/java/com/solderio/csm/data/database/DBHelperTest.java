/*
 * Checks that DBHelper.createTables rebuilds, in an empty in-memory database, the same tables and
 * views as the csa.db file found at the app's database path after start(), that dropTables removes
 * them all, and that DBManager.rollbackInitSync leaves DbController.readBrends with no rows.
 * schema() turns a database into a name-sorted list of "type name: column type ..." strings, so
 * two schemas compare with one assertEquals.
 */
package com.solderio.csm.data.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solderio.csm.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DBHelperTest extends AppTest {

    @Test
    public void createTablesBuildsTheBundledSchemaAndDropTablesRemovesIt() throws Exception {
        start();
        // The test relies on csa.db being at this path once start() has run, and only opens it
        // read-only.
        File bundled = RuntimeEnvironment.getApplication().getDatabasePath("csa.db");
        SQLiteDatabase asset = SQLiteDatabase.openDatabase(bundled.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // create(null) gives an in-memory database, so createTables starts from an empty schema
        // and nothing is written to disk.
        SQLiteDatabase created = SQLiteDatabase.create(null);
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        helper.createTables(created);
        assertEquals(schema(asset), schema(created));

        helper.dropTables(created);
        // Only the app's objects count here, because schema() leaves out SQLite's own sqlite_
        // tables and android_metadata.
        assertEquals(new ArrayList<String>(), schema(created));
        asset.close();
    }

    @Test
    public void rollbackLeavesTheSchemaEmpty() {
        start();
        DBManager.rollbackInitSync(RuntimeEnvironment.getApplication());
        assertEquals(0, DbController.readBrends(RuntimeEnvironment.getApplication()).size());
    }

    /** Every table and view with its columns, in name order. */
    private static List<String> schema(SQLiteDatabase db) {
        List<String> schema = new ArrayList<>();
        // ORDER BY name makes the list independent of the order in which the objects were created.
        try (Cursor objects = db.rawQuery("SELECT type, name FROM sqlite_master WHERE type IN ('table', 'view')"
                + " AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata' ORDER BY name", null)) {
            while (objects.moveToNext()) {
                StringBuilder object = new StringBuilder(objects.getString(0) + " " + objects.getString(1) + ":");
                // table_info gives one row per column, with the name at index 1 and the declared
                // type at index 2, so a table t with columns id INTEGER and name TEXT becomes
                // "table t: id INTEGER name TEXT".
                try (Cursor columns = db.rawQuery("PRAGMA table_info(" + objects.getString(1) + ")", null)) {
                    while (columns.moveToNext()) {
                        object.append(' ').append(columns.getString(1)).append(' ').append(columns.getString(2));
                    }
                }
                schema.add(object.toString());
            }
        }
        return schema;
    }
}
