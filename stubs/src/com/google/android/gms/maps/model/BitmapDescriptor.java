/*
 * Stand-in for Google Maps' BitmapDescriptor (Google Play services), which can't be had here: it
 * names the drawable a marker would show.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
