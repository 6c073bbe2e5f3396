/*
 * Stand-in for Google Play services' Place, which can't be had here.
 */
package com.google.android.gms.location.places;

public interface Place {
    String getId();

    CharSequence getName();

    CharSequence getPhoneNumber();

    float getRating();
}
