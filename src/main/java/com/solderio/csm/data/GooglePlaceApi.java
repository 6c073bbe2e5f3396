/*
 * Retrofit endpoint that requests car repair places near a location string, ranked by distance,
 * with a key.
 */
package com.solderio.csm.data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GooglePlaceApi {
    @GET("maps/api/place/nearbysearch/json?rankby=distance&types=car_repair")
    Call<GooglePlaceApiResult> loadPlaces(@Query("key") String key,
                                          @Query("location") String location);
}
