package com.solderio.csm;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.solderio.csm.ford";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "ford";
    public static final int VERSION_CODE = 34;
    public static final String VERSION_NAME = "1.34";
    public static final Integer BRAND_ID = 5;
}
