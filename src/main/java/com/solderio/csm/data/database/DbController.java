/*
 * Reads the vehicle catalogue: brands, a brand's models, a model's submodels, one submodel's
 * specifications, and the warning symbols and service intervals for a language. Each method
 * attaches the database, queries a view or table through the inherited sDatabase, and copies each
 * row by column name from moveToFirst until isAfterLast. Its finally block closes the cursor and
 * detaches, so DBManager's open count goes back to where it was even when the query throws.
 * Results keyed by id go into TreeMaps, so callers see them in ascending id order.
 */
package com.solderio.csm.data.database;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import com.solderio.csm.AndroidApp;
import com.solderio.csm.data.Service;
import com.solderio.csm.data.Symbol;
import com.solderio.csm.data.VechicleModel;
import com.solderio.csm.utils.LLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class DbController extends DBManager {

    /**
     * All access goes through the static methods, so no instances are made.
     */
    private DbController()

    {

    }

    public static Map<Integer, String> readBrends(Context context) {

        // Keys are brand ids and values are brand names.
        Map<Integer, String> res = new TreeMap<Integer, String>();
        Cursor cursor = null;
        try {
            DBManager.attachDatabase(context);

            cursor = sDatabase.query(DataContract.BrandTable.TABLE_NAME, DataContract.BrandTable.ALL_COLUMNS, null, null, null, null, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(DataContract.BrandTable.COLUMN_NAME_ID));
                String brand = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.BrandTable.COLUMN_NAME_NAME));
                LLog.v(DbController.class, "readBrends() " + id + " " + brand);
                res.put(id, brand);
                cursor.moveToNext();
            }
        } finally {
            try {
                // If the attach or the query threw, cursor is still null, and the resulting
                // NullPointerException is caught here so that detachDatabase still runs.
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DbController.detachDatabase();
        }


        return res;
    }

    /**
     * Matches brand_name exactly and returns only that brand's top-level models, keyed by model
     * id; when isWithHeightOnly is true, models with a null height are left out.
     */
    public static Map<Integer, String> readBrandModels(Context context, String brand, boolean isWithHeightOnly) {
        Map<Integer, String> res = new TreeMap<Integer, String>();

        String whereClause = DataContract.ModelView.COLUMN_BRAND_NAME + " = ?";
        String[] whereArgs = {String.valueOf(brand)};

        if (isWithHeightOnly)
        {
            // For brand "A" with the flag set, the filter is "brand_name = ? AND height IS NOT
            // NULL" with the argument "A".
            whereClause += " AND " + DataContract.ModelView.COLUMN_HEIGHT + " IS NOT NULL";
        }

        Cursor cursor = null;
        try {
            DBManager.attachDatabase(context);

            cursor = sDatabase.query(DataContract.ModelView.TABLE_NAME, DataContract.ModelView.ALL_COLUMNS, whereClause, whereArgs, null, null, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(DataContract.ModelView.COLUMN_NAME_ID));
                String brandName = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.ModelView.COLUMN_NAME_NAME));
                LLog.v(DbController.class, "readBrandModels() " + id + " " + brandName);
                res.put(id, brandName);
                cursor.moveToNext();
            }

        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DbController.detachDatabase();
        }

        return res;
    }

    /**
     * Returns the submodels whose parent's name equals model exactly, keyed by submodel id.
     * Because the match is by name, parents that share a name under different brands have their
     * submodels merged.
     */
    public static Map<Integer, String> readModelSubModels(Context context, String model) {

        Map<Integer, String> res = new TreeMap<Integer, String>();

        String whereClause = DataContract.SubmodelView.COLUMN_MODEL_NAME+ " = ?";
        String[] whereArgs = {String.valueOf(model)};

        Cursor cursor = null;
        try {
            DBManager.attachDatabase(context);

            // view_submodel carries all of ModelTable's columns through s.*, so this projection
            // works on the view.
            cursor = sDatabase.query(DataContract.SubmodelView.TABLE_NAME, DataContract.ModelTable.ALL_COLUMNS, whereClause, whereArgs, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_ID));
                String subModel = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_NAME));
                LLog.v(DbController.class, "readModelSubModels() " + id + " " + subModel);
                res.put(id, subModel);
                cursor.moveToNext();
            }
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            DbController.detachDatabase();
        }

        return res;
    }

    /**
     * Fills one VechicleModel from the view_submodel rows whose name equals submodel. If several
     * rows match, each one overwrites the fields and the last row read wins; if none match, the
     * object is returned as it was constructed.
     */
    public static VechicleModel readSubmodel(Context context, String submodel) {

        VechicleModel res = new VechicleModel();

        Cursor cursor = null;

        String where = DataContract.SubmodelView.COLUMN_NAME_NAME +" = ?";
        String[] whereArgs = {String.valueOf(submodel)};
        try {
            DBManager.attachDatabase(context);

            cursor = sDatabase.query(DataContract.SubmodelView.TABLE_NAME, DataContract.SubmodelView.ALL_COLUMNS, where, whereArgs, null, null, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                res.length = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_LENGTH));
                res.width = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_WIDTH));
                res.height = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_HEIGHT));
                res.weight = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_WEIGHT));
                res.kw = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_KW));
                res.volume = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_VOLUME));
                res.fuel = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_FUEL));
                res.tires= cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_TIRES));
                res.lubricants= cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_LUBRICANTS));
                res.spark_plugs= cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_SPARK_PLUGS));
                res.tires_preasure= cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_TIRES_PREASURE));
                res.wiper_blades= cursor.getString(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_NAME_WIPER_BLADES));
                res.service_interval= cursor.getInt(cursor.getColumnIndexOrThrow(DataContract.SubmodelView.COLUMN_SERVICE_INTERVAL));

                cursor.moveToNext();
            }
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            DbController.detachDatabase();
        }

        return res;
    }

    /**
     * Returns the symbols for models whose name contains the trimmed carmodel in the given
     * language, each with its drawable id looked up from the image name.
     */
    public static ArrayList<Symbol> readIcons(String carmodel,String language) {

        String packageName = AndroidApp.getInstance().getPackageName();
        final Resources resources = AndroidApp.getInstance().getResources();

        ArrayList<Symbol> res = new ArrayList<>();

        String sql = "select " + DataContract.IconsTable.COLUMNS + " from " + "view_icons" + " where " + "name like ?";
        // language is written into the SQL text instead of being bound, so "2" becomes
        // "language=2".
        sql+= " and " + DataContract.ServicesTable.COLUMN_LANGUAGE + "=" + language;
        // " X1 " becomes the pattern "%X1%", which matches any model name containing X1; SQLite's
        // LIKE ignores ASCII case by default.
        String[] sqlArgs = {"%" + carmodel.trim() + "%"};
        LLog.v(DbController.class, "sql=" + sql);
        Cursor cursor = null;
        try {
            // It uses the application instance as its context, so callers pass none.
            DBManager.attachDatabase(AndroidApp.getInstance());
            cursor = sDatabase.rawQuery(sql, sqlArgs);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Symbol icon = new Symbol(cursor.getString(cursor.getColumnIndexOrThrow(DataContract.IconsTable.COLUMN_NAME_DESC)));
                icon.shortDesc = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.IconsTable.COLUMN_NAME_SHORT_DESC));
                icon.iconImageName  = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.IconsTable.COLUMN_NAME_IMAGE));
                icon.color  = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.IconsTable.COLUMN_COLOR));
                // getIdentifier returns 0 when no drawable has that name, and that 0 is stored as
                // the symbol id.
                final int symbolId = resources.getIdentifier(icon.iconImageName, "drawable", packageName);
                icon.setSymbolDrawableId(symbolId);

                LLog.v(DbController.class, "readIcons() :: icon=" + icon + " id=" + symbolId);
                res.add(icon);
                cursor.moveToNext();
            }
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            DbController.detachDatabase();
        }

        return res;
    }

    /**
     * Returns km and description pairs from view_services for the given language, where the parent
     * model's name contains carmodel and the submodel's name contains submodel, both trimmed.
     */
    public static ArrayList<Service> readServices(String submodel, String carmodel, String language) {

        ArrayList<Service> res = new ArrayList<Service>();


        String sql = "SELECT " + DataContract.ServicesTable.COLUMNS;
        sql+= " FROM " + DataContract.ServicesTable.NAME;
        sql+= " WHERE " + DataContract.ServicesTable.COLUMN_MODEL + " like ?";
        sql+= " AND " + DataContract.ServicesTable.COLUMN_SUBMODEL + " like ?";
        sql+= " AND " + DataContract.ServicesTable.COLUMN_LANGUAGE + "=" + language;
        // The arguments follow the order of the placeholders: the carmodel pattern fills the model
        // LIKE and the submodel pattern fills the submodel LIKE. Swapping them would search each
        // name for the other's text.
        String[] sqlArgs = {"%" + carmodel.trim() + "%", "%" + submodel.trim() + "%"};

        LLog.v(DbController.class, "sql=" + sql);
        Cursor cursor = null;
        try {
            DBManager.attachDatabase(AndroidApp.getInstance());
            cursor = sDatabase.rawQuery(sql, sqlArgs);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Service service = new Service();
                service.description  = cursor.getString(cursor.getColumnIndexOrThrow(DataContract.ServicesTable.COLUMN_DESC));
                service.km  = cursor.getInt(cursor.getColumnIndexOrThrow(DataContract.ServicesTable.COLUMN_KM));

                LLog.v(DbController.class, "readServices() :: description=" + service.description );
                res.add(service);
                cursor.moveToNext();
            }
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            DbController.detachDatabase();
        }

        return res;
    }

}
