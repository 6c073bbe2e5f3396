/*
 * Opens every menu item in turn after settings are saved and checks each screen's title; the map
 * item is checked by the activity start it queues instead, since it opens MapsActivity rather than
 * a fragment.
 */
package com.solderio.csm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.solderio.csm.ui.MainActivity;
import com.solderio.csm.ui.MapsActivity;

import org.junit.Test;

public class NavigationTest extends AppTest {

    @Test
    public void everyScreenOpensFromTheMenuWithItsTitle() {
        start();
        confirmSettings(0, 0, 0, false);
        assertEquals("Service (5)", openMenu(R.id.action_service).getTitle().toString());
        assertEquals("Technical info", openMenu(R.id.action_technical).getTitle().toString());
        assertEquals("Feedback", openMenu(R.id.action_feedback).getTitle().toString());
        assertEquals("Settings", openMenu(R.id.action_settings).getTitle().toString());
        assertEquals("Legend list", openMenu(R.id.action_legend).getTitle().toString());

        MainActivity activity = openMenu(R.id.action_map);
        // getNextStartedActivity returns the intent the activity tried to start.
        assertEquals(MapsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
