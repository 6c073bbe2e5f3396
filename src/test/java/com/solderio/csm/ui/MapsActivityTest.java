/*
 * Drives MapsActivity under Robolectric against a local Places HTTP server, with the device fix
 * set through the shadow LocationManager. The first test grants fine location and waits for the
 * list to fill. It then checks the list order, the markers and camera bounds, the marker click
 * text, the expanding and collapsing of a row and the dial intent. The second hands a location to
 * onConnected before the map exists and still expects the markers. The third simulates no location
 * and expects a no_gps dialog whose OK finishes the activity.
 */
package com.solderio.csm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.solderio.csm.AppTest;
import com.solderio.csm.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.nio.file.Paths;
import java.util.Arrays;

import places.PlacesServer;

/**
 * The service finder against the Places web service stand-in, on the port that csm.places.url
 * names, on a screen tall enough for the whole list.
 */
@Config(qualifiers = "h1600dp")
public class MapsActivityTest extends AppTest {

    /**
     * Set once the server is up, so a later startPlacesServer that sees it set skips binding the
     * same port again.
     */
    private static boolean serverStarted;

    @BeforeClass
    public static void startPlacesServer() throws Exception {
        if (!serverStarted) {
            // The port comes from csm.places.url, the property GeoDataApi reads for its base URL,
            // so the app's details requests reach this server. The data path is relative, so it
            // resolves against the working directory.
            PlacesServer.start(URI.create(System.getProperty("csm.places.url")).getPort(), Paths.get(PlacesServer.DATA));
            serverStarted = true;
        }
    }

    @Test
    public void nearbyRepairShopsAreMarkedAndListedNearestFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Makes this the last known GPS fix, which
        // LocationServices.FusedLocationApi.getLastLocation reads as the device location.
        locateAt(45.4628328, 9.1076928);

        // setup() takes the activity through create, start and resume, which is where the
        // connection and the place requests begin.
        final MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerViewPlaces);
        // Rows arrive after work off the main thread, so the test waits for them first, then idles
        // the main looper for what that work posted.
        await(() -> list.getAdapter().getItemCount() > 0);
        idle();

        assertEquals("Service finder", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarMap).getVisibility());
        // Name and address pairs, nearest to the simulated fix first, as the server's
        // rankby=distance order returns them.
        assertEquals(Arrays.asList("Officina Rossi", "Via Novara 12, Milano", "Gommista Baggio", "Via Baggio 60, Milano",
                "Autoservice Lorenteggio", "Via Lorenteggio 180, Milano", "Carrozzeria San Siro", "Via Harar 21, Milano",
                "Garage Bande Nere", "Piazza Bande Nere 4, Milano"),
                rows(list, R.id.textViewPlaceItem, R.id.textViewAddressPlaceItem));

        GoogleMap map = map(activity);
        assertTrue(map.isMyLocationEnabled());
        // One marker for each of the five listed places.
        assertEquals(5, map.getMarkers().size());
        // getCameraUpdate is the last update the map kept. It must be a bounds update, because a
        // target-and-zoom one has null bounds, and it must cover the fix and every marker.
        LatLngBounds bounds = map.getCameraUpdate().bounds;
        assertTrue(bounds.contains(new LatLng(45.4628328, 9.1076928)));
        for (Marker marker : map.getMarkers()) {
            assertTrue(bounds.contains(marker.getPosition()));
        }

        // Index 3 is the fourth marker added. Its click must put the name, a space, a newline and
        // the address in textViewItemMap.
        map.clickMarker(map.getMarkers().get(3));
        assertEquals("Carrozzeria San Siro \nVia Harar 21, Milano", text(activity.findViewById(R.id.textViewItemMap)));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.imageButtonExpandPlace).performClick();
        // The details view grows after the click, so the test waits for a height above zero and
        // then fetches the view holder again, since the list may have rebound it.
        await(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewDetailsPlaceItem).getLayoutParams().height > 0);
        row = list.findViewHolderForAdapterPosition(0).itemView;
        // The expanded height must equal place_details_height. The 4.6 rating and the phone number
        // come from the details request to the local server.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.place_details_height),
                row.findViewById(R.id.viewDetailsPlaceItem).getLayoutParams().height);
        assertEquals(4.6f, ((RatingBar) row.findViewById(R.id.ratingBarPlaceItem)).getRating(), 0.01f);

        row.findViewById(R.id.imageButtonCall).performClick();
        // getNextStartedActivity returns the intent that the call button fired, without launching
        // anything.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+39 02 4870 1122", dial.getData().toString());

        // A second click collapses the row, and idle() lets the collapse finish so the height
        // reads 0.
        row.findViewById(R.id.imageButtonExpandPlace).performClick();
        idle();
        assertEquals(0, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewDetailsPlaceItem).getLayoutParams().height);
    }

    @Test
    public void aLocationThatComesBeforeTheMapWaitsForIt() throws Exception {
        locateAt(45.4628328, 9.1076928);
        // Only create() runs, and onConnected is called by hand, so the location arrives before
        // the map fragment has posted its GoogleMap. The five markers must still appear once the
        // map comes.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).create().get();
        activity.onConnected(null);
        final RecyclerView list = activity.findViewById(R.id.recyclerViewPlaces);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(5, map(activity).getMarkers().size());
    }

    @Test
    public void withNoLocationADialogSaysSoAndOkLeaves() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted but no location is simulated, so the activity is expected to
        // find no fix and show the no_gps dialog.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_gps), text(dialog.findViewById(android.R.id.message)));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    private static void locateAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        Context app = RuntimeEnvironment.getApplication();
        // simulateLocation makes this the last known fix for its provider, GPS here, which
        // getLastKnownLocation(GPS_PROVIDER) then returns.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private static GoogleMap map(MapsActivity activity) {
        // A one-element array lets the anonymous callback hand the map back out.
        final GoogleMap[] map = new GoogleMap[1];
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // getMapAsync posts its callback to the main looper, so without idle() map[0] would still
        // be null here.
        idle();
        return map[0];
    }
}
