/*
 * Names the tables, views and columns that DBHelper builds its DDL from and that DbController
 * queries with, so renaming a constant here changes both the schema and the column lookups. Each
 * nested class covers one table or view and holds its column names and the column lists passed to
 * queries. Implementing BaseColumns supplies _ID, which icons and service use as their key; brand
 * and model use their own id column.
 */
package com.solderio.csm.data.database;

import android.provider.BaseColumns;

public final class DataContract implements DataContractConstant {

    public static abstract class BrandTable implements BaseColumns {

        public static final String TABLE_NAME = "brand";
        public static final String DROP_TABLE = " DROP TABLE  IF EXISTS " + TABLE_NAME;
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";

        /**
         * readBrends uses this as its projection and reads both columns by name.
         */
        public static final String[] ALL_COLUMNS =  {
                COLUMN_NAME_ID , COLUMN_NAME_NAME
        };
    }

    public static abstract class ModelTable implements BaseColumns {

        public static final String TABLE_NAME = "model";
        public static final String DROP_TABLE = " DROP TABLE  IF EXISTS " + TABLE_NAME;
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_LENGTH = "length";
        public static final String COLUMN_NAME_WEIGHT = "weight";
        public static final String COLUMN_NAME_HEIGHT = "height";
        public static final String COLUMN_NAME_WIDTH = "width";
        public static final String COLUMN_NAME_KW = "kw";
        public static final String COLUMN_NAME_VOLUME = "volume";
        public static final String COLUMN_NAME_FUEL = "fuel";
        public static final String COLUMN_NAME_TIRES = "tires";
        public static final String COLUMN_SERVICE_INTERVAL = "service_interval";

        public static final String[] ALL_COLUMNS =  {
                COLUMN_NAME_ID, COLUMN_NAME_NAME, COLUMN_NAME_LENGTH, COLUMN_NAME_WEIGHT,
                COLUMN_NAME_HEIGHT, COLUMN_NAME_WIDTH,COLUMN_NAME_KW, COLUMN_NAME_VOLUME,
                COLUMN_NAME_FUEL, COLUMN_NAME_TIRES, COLUMN_SERVICE_INTERVAL

        };
    }

    public static abstract class IconsTable implements BaseColumns {

        public static final String TABLE_NAME = "icons";
        public static final String DROP_TABLE = " DROP TABLE  IF EXISTS " + TABLE_NAME;
        public static final String COLUMN_NAME_MODEL_ID = "model_id";
        public static final String COLUMN_NAME_IMAGE = "image";
        /**
         * The icon description columns are named long and short, and DbController reads them
         * through these constants.
         */
        public static final String COLUMN_NAME_DESC = "long";
        public static final String COLUMN_NAME_SHORT_DESC = "short";
        public static final String COLUMN_COLOR = "color";

        /**
         * This expands to "image, long, short, color", the select list readIcons uses against
         * view_icons.
         */
        public static final String COLUMNS = COLUMN_NAME_IMAGE + COMMA_SEP + COLUMN_NAME_DESC
                + COMMA_SEP+  COLUMN_NAME_SHORT_DESC + COMMA_SEP + COLUMN_COLOR;

        public static final String[] ALL_COLUMNS =  {
                COLUMN_NAME_SHORT_DESC, COLUMN_NAME_DESC, COLUMN_NAME_IMAGE, COLUMN_COLOR
        };
    }

    public static abstract class ServicesTable implements BaseColumns {

        /**
         * This names the view_services view, not the service table; DBHelper keeps the table's
         * name.
         */
        public static final String NAME = "view_services";

        public static final String COLUMN_KM = "km";
        public static final String COLUMN_DESC = "desc";
        /**
         * This expands to "km, desc", the select list readServices uses.
         */
        public static final String COLUMNS = COLUMN_KM + COMMA_SEP +COLUMN_DESC;

        public static final String[] VIEW_COLUMNS =  {
                COLUMN_KM, COLUMN_DESC
        };

        /**
         * These are the aliases view_services gives to the parent model's name and the submodel's
         * name; readServices filters on both.
         */
        public static final String COLUMN_MODEL = "model";
        public static final String COLUMN_SUBMODEL = "submodel";
        public static final String COLUMN_MODEL_ID = "model_id";
        /**
         * The icons and service tables both use this language column, and both queries compare it
         * with the caller's language value.
         */
        public static final String COLUMN_LANGUAGE = "language";
    }

    public static abstract class ModelView implements BaseColumns {

        public static final String TABLE_NAME = "view_model";
        public static final String COLUMN_NAME_ID = "id";
        /**
         * In view_model this alias holds the model's own name, not a parent's.
         */
        public static final String COLUMN_NAME_NAME = "model_name";
        public static final String COLUMN_BRAND_NAME = "brand_name";
        /**
         * It is left out of ALL_COLUMNS and is only used in readBrandModels' optional IS NOT NULL
         * filter.
         */
        public static final String COLUMN_HEIGHT = "height";

        public static final String[] ALL_COLUMNS =  {
                COLUMN_NAME_ID , COLUMN_NAME_NAME, COLUMN_BRAND_NAME
        };
    }

    public static abstract class SubmodelView implements BaseColumns {

        public static final String TABLE_NAME = "view_submodel";
        public static final String DROP_TABLE = " DROP TABLE  IF EXISTS " + TABLE_NAME;
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_LENGTH = "length";
        public static final String COLUMN_NAME_WEIGHT = "weight";
        public static final String COLUMN_NAME_HEIGHT = "height";
        public static final String COLUMN_NAME_WIDTH = "width";
        public static final String COLUMN_NAME_KW = "kw";

        public static final String COLUMN_NAME_VOLUME = "volume";
        public static final String COLUMN_NAME_FUEL = "fuel";
        public static final String COLUMN_NAME_TIRES = "tires";
        public static final String COLUMN_NAME_LUBRICANTS = "lubricants";
        public static final String COLUMN_NAME_SPARK_PLUGS = "spark_plugs";
        public static final String COLUMN_NAME_TIRES_PREASURE = "tires_preasure";
        public static final String COLUMN_NAME_WIPER_BLADES = "wiper_blades";

        public static final String COLUMN_SERVICE_INTERVAL = "service_interval";
        /**
         * In view_submodel this alias holds the parent model's name, which readModelSubModels
         * filters on. It has the same text as ModelView's alias for a model's own name.
         */
        public static final String COLUMN_MODEL_NAME = "model_name";

        /**
         * All fifteen columns come from the s.* in view_submodel, and readSubmodel reads each one
         * by name.
         */
        public static final String[] ALL_COLUMNS =  {
                COLUMN_NAME_ID, COLUMN_NAME_NAME, COLUMN_NAME_LENGTH, COLUMN_NAME_WEIGHT,
                COLUMN_NAME_HEIGHT, COLUMN_NAME_WIDTH,COLUMN_NAME_KW,
                COLUMN_NAME_VOLUME,COLUMN_NAME_FUEL, COLUMN_NAME_TIRES,
                COLUMN_NAME_LUBRICANTS, COLUMN_NAME_SPARK_PLUGS,COLUMN_NAME_TIRES_PREASURE,
                COLUMN_NAME_WIPER_BLADES, COLUMN_SERVICE_INTERVAL
        };
    }
}
