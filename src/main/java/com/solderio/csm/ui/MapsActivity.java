/*
 * Shows a map of places near the device and lists them below it. onCreate builds a Google API
 * client with the location and places APIs, shares it through local data so PlacesAdapter can look
 * up place details, and asks for the map asynchronously; onStart connects the client and onStop
 * disconnects it. The position arrives in onConnected and the map in onMapReady, in either order,
 * and whichever comes second runs locateAtMapAndStartSearch, guarded by the null checks on mMap
 * and mLatLng. The search callback puts one marker per result on the map, fits the camera to them
 * and the user, and hands the results to the adapter through invalidateView.
 */
package com.solderio.csm.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solderio.csm.AndroidApp;
import com.solderio.csm.R;
import com.solderio.csm.data.GooglePlace;
import com.solderio.csm.ui.adapters.PlacesAdapter;
import com.solderio.csm.utils.LLog;
import com.solderio.csm.utils.MapUtils;

public class MapsActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
                                                               GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Null until onMapReady delivers the map.
     */
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient = null;
    /**
     * Null until onConnected sets it from the last known location or from the debug location.
     */
    private LatLng mLatLng;
    private TextView textViewItemMap;
    private View progressBarMap;
    private RecyclerView recyclerViewPlaces;
    private PlacesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (mGoogleApiClient == null) {

            // Built once per activity instance; the copy stored in local data is the one
            // PlacesAdapter uses for place lookups.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .addApi(Places.GEO_DATA_API)
                    .addApi(Places.PLACE_DETECTION_API)
                    .build();

            AndroidApp.getLocalData().setGoogleApiClient(mGoogleApiClient);
        }

        setContentView(R.layout.activity_maps);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarMapActivity);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } else {

            LLog.e("getSupportActionBar() is NULL !");
        }


        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        progressBarMap = findViewById(R.id.progressBarMap);

        // The map arrives later through onMapReadyCallback, so mMap stays null until then.
        mapFragment.getMapAsync(onMapReadyCallback);

        textViewItemMap = (TextView) findViewById(R.id.textViewItemMap);

        if (textViewItemMap != null) {

            textViewItemMap.setText(R.string.loading);
        }

        if (textViewItemMap != null) {

            textViewItemMap.setVisibility(View.VISIBLE);
        }

        recyclerViewPlaces = (RecyclerView) findViewById(R.id.recyclerViewPlaces);

        if (recyclerViewPlaces != null) {

            recyclerViewPlaces.setHasFixedSize(true);
        }

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewPlaces.setLayoutManager(mLayoutManager);
        // The adapter starts with an empty list; results are loaded only when invalidateView gets
        // a message.
        mAdapter = new PlacesAdapter();
        recyclerViewPlaces.setAdapter(mAdapter);

        // A null message means still loading: it keeps the status text visible and leaves the
        // adapter alone.
        invalidateView(null);
    }

	OnMapReadyCallback onMapReadyCallback = new OnMapReadyCallback() {

        @Override
        public void onMapReady(GoogleMap googleMap) {

            mMap = googleMap;

            // Showing the user's location requires the fine location permission, so it is enabled
            // only when that is already granted.
            if (checkPermission()) {

                mMap.setMyLocationEnabled(true);    // display current location as blue point with circle
            }

            // A location that came before the map starts its search now.
            if (mLatLng != null) {

                locateAtMapAndStartSearch();
            }
        }
    };

    /**
     * Only whether msg is null matters: null shows the status text, while any other value hides it
     * and reloads the adapter from local data; the message text itself is never displayed.
     */
    void invalidateView(String msg) {

        LLog.i();

        if (msg == null){

            textViewItemMap.setVisibility(View.VISIBLE);

        } else {

            textViewItemMap.setText("DONE");

            textViewItemMap.setVisibility(View.GONE);

            mAdapter.invalidateDataSet();
        }
    }

    /**
     * Only checks ACCESS_FINE_LOCATION; it never asks the user for it.
     */
    boolean checkPermission() {

        boolean res = false;

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

            res = true;
        }

        return res;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Can be null when no fix is available yet, which leads to the else branch.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {

            double lat = mLastLocation.getLatitude();
            double lng = mLastLocation.getLongitude();

            mLatLng = new LatLng(lat, lng);

            locateAtMapAndStartSearch();

        } else {

            // Outside debug, no location means no search: the dialog's OK button dismisses it and
            // goes back, leaving this screen.
            if (!AndroidApp.getLocalData().isDebug) {

                textViewItemMap.setText(R.string.no_gps);

                AlertDialog.Builder popupBuilder = new AlertDialog.Builder(this);
                AlertDialog alertDialog = popupBuilder.create();

                String msg = AndroidApp.getInstance().getResources().getString(R.string.no_gps);

                alertDialog.setMessage(msg);

                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                            onBackPressed();
                        }
                    });

                alertDialog.show();

            } else {

                mLatLng = new LatLng(45.4628328, 9.1076928);  // construct LatLng for Milano, IT

                LLog.i("GPS not found. DEBUG mode. Setting location to " + mLatLng.toString());

                locateAtMapAndStartSearch();
            }
        }
    }

    /**
     * Requires mLatLng already set. Before onMapReady there is no map, and onMapReady calls this
     * again.
     */
    void locateAtMapAndStartSearch() {

        if (mMap == null) return;

        // The initial zoom is set here; a successful search later moves the camera again to fit
        // the results.
        CameraUpdate centerNewLocation = CameraUpdateFactory.newLatLngZoom(mLatLng, MapUtils.MAP_INIT_ZOOM);
        mMap.moveCamera(centerNewLocation);

        // The results are not passed to the listener; onPlaceSearch reads them from local data.
        MapUtils.googlePlaceSearch(this, mLatLng, onPlaceSearchListener);
    }

    MapUtils.OnPlaceSearchListener onPlaceSearchListener = new MapUtils.OnPlaceSearchListener() {

        @Override
        public void onPlaceSearch() {

            // Tapping a marker shows its title and snippet, which are the place's name and
            // vicinity, in the status text; returning false keeps the map's default marker click
            // behaviour.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {

                    textViewItemMap.setText(marker.getTitle() + " \n" + marker.getSnippet());
                    textViewItemMap.setVisibility(View.VISIBLE);
                    return false;
                }
            });

            // Null places means there is nothing to show: only a warning is logged, and the
            // progress bar stays visible.
            if (AndroidApp.getLocalData().getPlaces() != null) {

                // The bounds start with the user's position, so the camera fits the user together
                // with every marker; with zero results they hold that one point only.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                builder.include(mLatLng);

                // A repeated search replaces the markers of the last one.
                mMap.clear();

                for (GooglePlace place : AndroidApp.getLocalData().getPlaces().results) {

                    mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_service2))
                            .anchor(0.5f, 0.5f)
                            .position(place.getLatLng())
                            .title(place.name)
                            .snippet(place.vicinity));

                    builder.include(place.getLatLng());
                }

                LatLngBounds bounds = builder.build();

                // getDimension returns pixels as a float, which is truncated to an int for the
                // camera padding.
                int padding = (int) getResources().getDimension(R.dimen.map_padding);

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);

                mMap.animateCamera(cameraUpdate);

                progressBarMap.setVisibility(View.GONE);

                // Any non-null message switches invalidateView to its finished branch and reloads
                // the list.
                invalidateView("Found " + AndroidApp.getLocalData().getPlaces().results.size()
                        + " places near you.");

            } else {

                LLog.w("no data");
            }
        }
    };

    /**
     * Suspensions and connection failures are ignored, so the status text keeps showing the
     * loading message.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onStart() {

        // connect leads to onConnected asynchronously; the disconnect in onStop pairs with it.
        mGoogleApiClient.connect();

        super.onStart();
    }

    @Override
    protected void onStop() {

        mGoogleApiClient.disconnect();

        super.onStop();
    }

    /**
     * The position is read once in onConnected, so this method does nothing.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
