/*
 * Checks the legend list built on the expandable adapter: four symbol headers with their images
 * start collapsed, each tap opens or closes only the tapped header's description, the arrow turns
 * to mark an open header, and titles follow the language saved in settings.
 */
package com.solderio.csm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.solderio.csm.ui.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LegendTest extends AppTest {

    /**
     * Expected description texts, shown as rows only while their header is open.
     */
    private static final String ENGINE = "Engine check. The engine management found a fault. Drive on gently and have it checked soon.";
    private static final String OIL = "Oil pressure. The oil pressure is too low. Stop the engine at once and check the oil level.";

    @Test
    public void headersShowAndHideTheirDescriptionsEachOnItsOwn() {
        start();
        // Language 0, first model and submodel, Km; confirming lands on the legend.
        MainActivity activity = confirmSettings(0, 0, 0, false);
        RecyclerView list = activity.findViewById(R.id.listViewSymbols);
        assertEquals("Legend list", activity.getTitle().toString());
        assertEquals(Arrays.asList("Engine check", "Oil pressure", "Battery charge", "Anti-lock brakes"),
                rows(list, R.id.textViewTitleSymbolItem));
        assertEquals(Arrays.asList(R.drawable.symbol_engine, R.drawable.symbol_oil, R.drawable.symbol_battery, R.drawable.symbol_abs),
                images(list));
        // No description rows exist while every header is collapsed.
        assertEquals(0, rows(list, R.id.textViewDescriptionItemSymboleDescription).size());

        tap(list, 0);
        assertEquals(Arrays.asList("Engine check", ENGINE, "Oil pressure", "Battery charge", "Anti-lock brakes"),
                rows(list, R.id.textViewTitleSymbolItem, R.id.textViewDescriptionItemSymboleDescription));

        // Opening position 0 inserted the engine description at 1, so the oil header moved from 1
        // to 2.
        tap(list, 2);
        assertEquals(Arrays.asList("Engine check", ENGINE, "Oil pressure", OIL, "Battery charge", "Anti-lock brakes"),
                rows(list, R.id.textViewTitleSymbolItem, R.id.textViewDescriptionItemSymboleDescription));

        // An open header's arrow sits at 180 degrees and a closed one at 0.
        assertEquals(180f, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewArrow).getRotation(), 0f);

        // Closing the engine header removes only its own description; the oil description stays
        // open.
        tap(list, 0);
        assertEquals(Arrays.asList("Engine check", "Oil pressure", OIL, "Battery charge", "Anti-lock brakes"),
                rows(list, R.id.textViewTitleSymbolItem, R.id.textViewDescriptionItemSymboleDescription));
        assertEquals(0f, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewArrow).getRotation(), 0f);
    }

    @Test
    public void legendFollowsTheLanguageChosenInSettings() {
        start();
        confirmSettings(0, 0, 0, false);
        openMenu(R.id.action_settings);
        // Language position 2 is German in the list SettingsTest asserts.
        MainActivity activity = confirmSettings(2, 0, 0, false);
        assertEquals(Arrays.asList("Motorkontrolle", "Öldruck", "Ladekontrolle", "Antiblockiersystem"),
                rows(activity.findViewById(R.id.listViewSymbols), R.id.textViewTitleSymbolItem));
    }

    /** The drawable each header's symbol image was set from. */
    private static List<Integer> images(RecyclerView list) {
        List<Integer> images = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            ImageView image = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageViewSymbolItem);
            // The shadow drawable reports the resource id it was loaded from, so the check does
            // not compare bitmaps.
            images.add(shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        return images;
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the RecyclerView lay out inserted rows, since findViewHolderForAdapterPosition
        // finds only rows already laid out.
        idle();
    }
}
