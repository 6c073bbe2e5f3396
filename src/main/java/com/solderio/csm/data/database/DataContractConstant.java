package com.solderio.csm.data.database;

/**
 * SQL keywords and types padded with spaces, so plain concatenation keeps the tokens apart; CREATE
 * + "brand" + LEFT_PARENTHESES gives " CREATE TABLE brand (".
 */
public interface DataContractConstant {

    String COMMA_SEP = ", ";
    String LEFT_PARENTHESES = " (";
    String RIGHT_PARENTHESES = ") ";
    String PRIMARY_KEY = " PRIMARY KEY ";
    String UNIQUE = " UNIQUE ";
    String NOT_NULL = " NOT NULL ";
    String INSERT_STATEMENT = " INSERT INTO ";
    String VALUES_CLAUSE = " VALUES ";

    String INTEGER_TYPE = " INTEGER ";
    String TEXT_TYPE = " TEXT ";
    String BLOB_TYPE = " BLOB ";
    String REAL_TYPE = " REAL ";

    /**
     * This is the key column type for brand.id, model.id and the _id columns of icons and service.
     */
    String PRIMARY_KEY_TYPE = " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT ";

    String ON_DELETE_CASCADE = " ON DELETE CASCADE ";
    String ON_UPDATE_CASCADE = " ON UPDATE CASCADE ";
    String ON_DELETE_SET_NULL = " ON DELETE SET NULL ";
    String REFERENCES = " REFERENCES ";
    String FOREIGN_KEY = " FOREIGN KEY ";
    String FOREIGN_KEYS_ON = " PRAGMA foreign_keys = ON; ";
    String CREATE = " CREATE TABLE ";
    String DROP = " DROP TABLE ";
    String IF_EXISTS = " IF EXISTS ";
}
