/*
 * Checks the settings screen shown on a first start: the brand fixed to Ford and disabled, the
 * language, model and submodel lists, Km preselected, and submodels reloading when the model
 * changes. It then checks that Confirm stores the choice in LocalData, logs the analytics calls
 * and opens the legend, and that reopening settings restores the saved submodel and unit.
 */
package com.solderio.csm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.Spinner;

import com.solderio.csm.data.LocalData;
import com.solderio.csm.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsTest extends AppTest {

    @Test
    public void fordIsLockedAndItsModelsWithAHeightOfferTheirSubmodels() {
        MainActivity activity = start();
        assertEquals("Ford", String.valueOf(((Spinner) activity.findViewById(R.id.spinnerBrandSetings)).getSelectedItem()));
        assertFalse(activity.findViewById(R.id.spinnerBrandSetings).isEnabled());
        assertEquals(Arrays.asList("English", "Serbian", "German", "Italian"), items(activity.findViewById(R.id.spinnerLanguagesSetings)));
        assertEquals(Arrays.asList("Focus", "Fiesta"), items(activity.findViewById(R.id.spinnerModelSetings)));
        assertEquals(Arrays.asList("1.0 EcoBoost", "1.6 TDCi"), items(activity.findViewById(R.id.spinnerSubmodelSetings)));
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonKm)).isChecked());

        // Fiesta, the second model, has a single submodel.
        select(activity.findViewById(R.id.spinnerModelSetings), 1);
        assertEquals(Arrays.asList("1.25 Duratec"), items(activity.findViewById(R.id.spinnerSubmodelSetings)));
    }

    @Test
    public void confirmSavesTheChoiceSendsTheEventsAndOpensTheLegend() {
        start();
        ShadowLog.clear();
        // German, Focus, its second submodel 1.6 TDCi, Miles; the language is stored as its
        // position, "2".
        MainActivity activity = confirmSettings(2, 0, 1, true);

        LocalData saved = AndroidApp.getLocalData();
        assertEquals(Arrays.asList("Ford", "Focus", "1.6 TDCi", "2", "Miles"),
                Arrays.asList(saved.readBrand(), saved.readModel(), saved.readSubmodel(), saved.readLanguage(), saved.readUnit()));
        assertEquals("Legend list", activity.getTitle().toString());

        List<String> analytics = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("FirebaseAnalytics") || item.tag.equals("GoogleAnalytics")) {
                // Only the first word of each message is kept, so three Firebase events and two
                // GoogleAnalytics hits are compared by kind and order, not by payload.
                analytics.add(item.msg.replaceAll(" .*", ""));
            }
        }
        assertEquals(Arrays.asList("event", "event", "event", "hit", "hit"), analytics);

        activity = openMenu(R.id.action_settings);
        // Settings open again with the saved submodel and unit selected.
        assertEquals("1.6 TDCi", String.valueOf(((Spinner) activity.findViewById(R.id.spinnerSubmodelSetings)).getSelectedItem()));
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonMiles)).isChecked());
    }
}
