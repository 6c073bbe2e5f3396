/*
 * Holds the application's custom permission name as a string constant.
 */
package com.solderio.csm;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.solderio.csm.ford.permission.C2D_MESSAGE";
    }
}
