/*
 * Stand-in for a Google Play services API key, which can't be had here: it only names the API a
 * client asks for.
 */
package com.google.android.gms.common.api;

public class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
