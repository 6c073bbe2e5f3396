/*
 * Stand-in for the Google Maps callback (Google Play services), which can't be had here.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
