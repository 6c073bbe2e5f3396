/*
 * Holds one place that Gson fills from a nearby-search response, plus display state. getLatLng
 * reads the nested geometry, so it needs geometry and location present in the parsed JSON.
 */
package com.solderio.csm.data;

import com.google.android.gms.maps.model.LatLng;

public class GooglePlace {

    public Geometry geometry;
    public String name;
    public String place_id;
    public String vicinity;
    public int animTime;

    public float raiting;
    public CharSequence phone;

    public LatLng getLatLng() {
        return new LatLng(geometry.location.lat, geometry.location.lng);
    }

    /**
     * Only changed through the setter; it is kept on the object and never read from the JSON.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private class Geometry {
        public Location location;

        private class Location {
            public double lat;
            public double lng;
        }
    }
}
