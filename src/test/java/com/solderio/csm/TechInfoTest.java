/*
 * After choosing the Focus 1.6 TDCi in settings, checks the technical info screen's heading and
 * its twelve data fields with their units.
 */
package com.solderio.csm;

import static org.junit.Assert.assertEquals;

import com.solderio.csm.ui.MainActivity;

import org.junit.Test;

import java.util.Arrays;

public class TechInfoTest extends AppTest {

    @Test
    public void showsTheSavedSubmodelsData() {
        start();
        confirmSettings(0, 0, 1, false);
        MainActivity activity = openMenu(R.id.action_technical);
        assertEquals("Technical info", activity.getTitle().toString());
        assertEquals("Ford Focus, 1.6 TDCi", text(activity.findViewById(R.id.textViewModelTechInfo)));
        // Each id is paired by index with the expected value below, from length to wiper blades.
        int[] ids = {R.id.textViewLength, R.id.textViewWidth, R.id.textViewHeight, R.id.textViewWeight, R.id.textViewKw,
                R.id.textViewVolume, R.id.textViewFuel, R.id.textViewTires, R.id.textViewLubricants, R.id.textViewSpark,
                R.id.textViewTiresPresure, R.id.textViewViperBlades};
        String[] values = new String[ids.length];
        // Reads every field before comparing, so one assertion shows all values on failure.
        for (int i = 0; i < ids.length; i++) {
            values[i] = text(activity.findViewById(ids[i]));
        }
        assertEquals(Arrays.asList("4378 mm", "1825 mm", "1484 mm", "1355 kg", "85 kW", "1560 cm3", "Diesel",
                "205/55 R16", "SAE 5W-30, 3.9 l", "none (diesel)", "2.4 bar", "700 / 650 mm"), Arrays.asList(values));
    }
}
