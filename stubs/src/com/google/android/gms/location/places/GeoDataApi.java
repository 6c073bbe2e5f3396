/*
 * Stand-in for Google Play services' GeoDataApi, which can't be had here: place details come from
 * the Places web service's details request, fetched off the main thread and handed back on the
 * main looper. The system property csm.places.url points it at another server, such as the
 * stand-in in stubs/server.
 */
package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GeoDataApi {

    /**
     * Without the property, requests go straight to the public web service over HTTP, where the
     * real GeoDataApi goes through Play services.
     */
    static final String BASE_URL = System.getProperty("csm.places.url", "https://maps.googleapis.com/");

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
        return new PendingResult<PlaceBuffer>() {
            @Override
            public void setResultCallback(final ResultCallback<? super PlaceBuffer> callback) {
                // Each setResultCallback call starts a new thread and repeats every request.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final PlaceBuffer buffer = fetch(placeIds);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(buffer);
                            }
                        });
                    }
                }).start();
            }
        };
    }

    static PlaceBuffer fetch(String... placeIds) {
        List<Place> places = new ArrayList<>();
        try {
            for (String placeId : placeIds) {
                URL url = new URL(BASE_URL + "maps/api/place/details/json?placeid=" + URLEncoder.encode(placeId, "UTF-8"));
                try (Reader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
                    Details details = new Gson().fromJson(reader, Details.class);
                    if ("OK".equals(details.status)) {
                        places.add(details.result);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("GeoDataApi", "details request failed", e);
            return new PlaceBuffer(new Status(false), places);
        }
        return new PlaceBuffer(new Status(true), places);
    }

    static class Details {
        String status;
        DetailsPlace result;
    }

    static class DetailsPlace implements Place {
        String place_id;
        String name;
        String formatted_phone_number;
        float rating;

        @Override
        public String getId() {
            return place_id;
        }

        @Override
        public CharSequence getName() {
            return name;
        }

        @Override
        public CharSequence getPhoneNumber() {
            return formatted_phone_number;
        }

        @Override
        public float getRating() {
            return rating;
        }
    }
}
