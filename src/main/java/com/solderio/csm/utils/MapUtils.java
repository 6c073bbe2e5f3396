/*
 * Runs an asynchronous nearby-place search around a coordinate through a Retrofit client, then
 * passes the parsed result to the app's local data store. The caller's listener is saved in a
 * static field, and one shared callback notifies it only when the store accepts the result. A
 * later search therefore replaces the listener of any search still pending.
 */
package com.solderio.csm.utils;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.solderio.csm.AndroidApp;
import com.solderio.csm.R;
import com.solderio.csm.data.GooglePlaceApi;
import com.solderio.csm.data.GooglePlaceApiResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MapUtils {

    public final static String LAT = "lat";
    public final static String LNG = "lng";


    /**
     * The system property csm.places.url points the search at another Places web service, such as
     * the stand-in in stubs/.
     */
    public static final String GOOGLE_API_PLACE_BASE_URL =
            System.getProperty("csm.places.url", "https://maps.googleapis.com/");
    /**
     * Read from app resources when the class initializes, so AndroidApp.getInstance() must already
     * return a live instance before MapUtils is first used.
     */
    public static final String GOOGLE_MAP_API_KEY = AndroidApp.getInstance().getResources()
            .getString(R.string.google_place_key);
    public static final String GOOGLE_API_PLACE_SEARCH =
            GOOGLE_API_PLACE_BASE_URL + "maps/api/place/nearbysearch/json?key="+GOOGLE_MAP_API_KEY;
    public static final int MAP_INIT_ZOOM = 14;

    public interface OnPlaceSearchListener{
        void onPlaceSearch();
    }

    static OnPlaceSearchListener mOnPlaceSearchListener;

    public static void googlePlaceSearch(
            Context pContext,
            LatLng pLatLng,
            OnPlaceSearchListener pOnPlaceSearchListener
    ) {

        LLog.i("pLatLng="+pLatLng.toString());
        mOnPlaceSearchListener = pOnPlaceSearchListener;

        String url = GOOGLE_API_PLACE_SEARCH
            +"&location="+pLatLng.latitude+","+pLatLng.longitude
            +"&rankby=distance"
            +"&types=car_repair";

        // Retrofit requires a base URL ending in "/", so any csm.places.url value must end with
        // one, as the default does.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GOOGLE_API_PLACE_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        GooglePlaceApi googlePlaceApi = retrofit.create(GooglePlaceApi.class);

        // Coordinates are joined as "latitude,longitude"; for example 48.85 and 2.35 give
        // "48.85,2.35".
        String location = pLatLng.latitude+","+pLatLng.longitude;
        Call<GooglePlaceApiResult> call =
            googlePlaceApi.loadPlaces(GOOGLE_MAP_API_KEY, location);
        // Returns at once; the result arrives later in googlePlaceApiCallback.
        call.enqueue(googlePlaceApiCallback);
    }

    static Callback<GooglePlaceApiResult> googlePlaceApiCallback =
        new Callback<GooglePlaceApiResult>() {
            @Override
            public void onResponse(Call<GooglePlaceApiResult> call, Response<GooglePlaceApiResult> response) {
                LLog.i("response.url="+response.raw().request().url());
                // Retrofit gives a null body for non-2xx responses; setPlaces receives it as is,
                // and only a true return fires the listener.
                if (AndroidApp.getLocalData().setPlaces(response.body()) ) {
                    mOnPlaceSearchListener.onPlaceSearch();
                }
            }

            @Override
            public void onFailure(Call<GooglePlaceApiResult> call, Throwable t) {

            }
        };

}
