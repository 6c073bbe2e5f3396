/*
 * Checks the service screen: the unit label, the mileage steps in its spinner, and the service
 * rows whose text colour marks whether each is due at the chosen step. It also checks that the
 * chosen step survives leaving the screen, that Miles and a language change alter the steps and
 * texts, and that a saved step past a submodel's last step falls back to the first.
 */
package com.solderio.csm;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.solderio.csm.ui.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ServiceTest extends AppTest {

    /**
     * Text colours the rows are expected to carry when due and when not due at the selected step.
     */
    private static final int DUE = 0xFFFFFFFF;
    private static final int NOT_DUE = 0xFF9E9E9E;

    @Test
    public void servicesDueAtTheChosenStepAreMarkedAndTheStepIsRemembered() {
        start();
        confirmSettings(0, 0, 0, false);
        MainActivity activity = openMenu(R.id.action_service);
        assertEquals("Service (5)", activity.getTitle().toString());
        assertEquals("Km", text(activity.findViewById(R.id.textViewUnitService)));
        assertEquals(Arrays.asList("15 000", "30 000", "45 000", "60 000", "75 000", "90 000", "105 000", "120 000"),
                items(activity.findViewById(R.id.spinnerServices)));

        RecyclerView list = activity.findViewById(R.id.recyclerViewServices);
        assertEquals(Arrays.asList("Engine oil and oil filter", "Air filter", "Pollen filter", "Spark plugs",
                "Timing belt: replace every 10 years or 240 000 km"), rows(list, R.id.textViewServiceDesc));
        // At the first step only the oil row is due, and the timing-belt row is red at every step
        // checked here.
        assertEquals(Arrays.asList(DUE, NOT_DUE, NOT_DUE, NOT_DUE, Color.RED), colours(list));

        // Position 3 is the 60 000 step, where all four regular services are due and the row's
        // image shows.
        select(activity.findViewById(R.id.spinnerServices), 3);
        list = activity.findViewById(R.id.recyclerViewServices);
        assertEquals(Arrays.asList(DUE, DUE, DUE, DUE, Color.RED), colours(list));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageViewServiceItem).getVisibility());

        // Position 2 is 45 000, where again only the oil row is due.
        select(activity.findViewById(R.id.spinnerServices), 2);
        assertEquals(Arrays.asList(DUE, NOT_DUE, NOT_DUE, NOT_DUE, Color.RED), colours(activity.findViewById(R.id.recyclerViewServices)));

        // Leaving for the legend and coming back must restore the last chosen step, position 2.
        activity = openMenu(R.id.action_legend);
        activity = openMenu(R.id.action_service);
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinnerServices)).getSelectedItemPosition());
    }

    @Test
    public void milesDivideTheStepsAndTheLanguageChangesTheServices() {
        start();
        // German, first model and submodel, Miles.
        confirmSettings(2, 0, 0, true);
        MainActivity activity = openMenu(R.id.action_service);
        assertEquals("Miles", text(activity.findViewById(R.id.textViewUnitService)));
        assertEquals(Arrays.asList("9 000", "18 000", "28 000", "37 000", "46 000", "56 000", "65 000", "75 000"),
                items(activity.findViewById(R.id.spinnerServices)));
        assertEquals(Arrays.asList("Motoröl und Ölfilter", "Luftfilter", "Pollenfilter", "Zündkerzen",
                "Zahnriemen: alle 10 Jahre oder 240 000 km wechseln"),
                rows(activity.findViewById(R.id.recyclerViewServices), R.id.textViewServiceDesc));
    }

    @Test
    public void aSavedStepBeyondAnotherSubmodelsStepsStartsAtTheFirst() {
        start();
        confirmSettings(0, 0, 0, false);
        // Step position 6 is chosen for the first submodel; the second submodel has only four
        // steps, so that position is out of its range and the spinner starts at 0.
        select(openMenu(R.id.action_service).findViewById(R.id.spinnerServices), 6);
        openMenu(R.id.action_settings);
        confirmSettings(0, 0, 1, false);
        MainActivity activity = openMenu(R.id.action_service);
        assertEquals(Arrays.asList("20 000", "40 000", "60 000", "80 000"), items(activity.findViewById(R.id.spinnerServices)));
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinnerServices)).getSelectedItemPosition());
    }

    private static List<Integer> colours(RecyclerView list) {
        Integer[] colours = new Integer[list.getAdapter().getItemCount()];
        for (int i = 0; i < colours.length; i++) {
            colours[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewServiceDesc)).getCurrentTextColor();
        }
        return Arrays.asList(colours);
    }
}
