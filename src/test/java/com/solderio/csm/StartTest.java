/*
 * Checks the first start and later starts: the database file is copied to the path it is opened
 * from with version "34" stored, a start with no saved model shows settings while saved
 * preferences lead to the legend, and the copy repeats only when the stored version differs.
 */
package com.solderio.csm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solderio.csm.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class StartTest extends AppTest {

    @Test
    public void firstStartCopiesTheDatabaseWhereItIsOpenedAndShowsSettings() {
        MainActivity activity = start();
        File database = activity.getDatabasePath("csa.db");
        assertTrue(database.length() > 0);
        assertEquals("34", AndroidApp.getLocalData().readVersion());
        assertEquals("Settings", activity.getTitle().toString());
        assertEquals(Arrays.asList("Focus", "Fiesta"), items(activity.findViewById(R.id.spinnerModelSetings)));
    }

    @Test
    public void savedModelOpensTheLegend() {
        AndroidApp.getLocalData().savePreferences("Ford", "Focus", "1.0 EcoBoost", 0, "Km", 2000);
        MainActivity activity = start();
        assertEquals("Legend list", activity.getTitle().toString());
        assertEquals(4, MainActivity.icons.size());
    }

    @Test
    public void databaseIsCopiedAgainOnlyWhenTheStoredVersionDiffers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File database = app.getDatabasePath("csa.db");
        // The databases folder may not exist before any start, and the write below needs it.
        database.getParentFile().mkdirs();

        // Not a database: the helper replaces it with the empty schema when nothing copies over it.
        Files.write(database.toPath(), new byte[]{1, 2, 3});
        // Stored version equals "34", so nothing is copied and the model list is empty.
        AndroidApp.getLocalData().saveVersion("34");
        MainActivity activity = start();
        assertEquals(Collections.emptyList(), items(activity.findViewById(R.id.spinnerModelSetings)));

        // A differing version makes the next start copy the database, and the models appear.
        AndroidApp.getLocalData().saveVersion("33");
        activity = start();
        assertEquals(Arrays.asList("Focus", "Fiesta"), items(activity.findViewById(R.id.spinnerModelSetings)));
    }
}
