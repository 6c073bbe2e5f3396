package com.solderio.csm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.solderio.csm.data.database.DBManager;
import com.solderio.csm.ui.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app from MainActivity as the launcher does and drives it as a user taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<MainActivity> controller;

    /** The shared database helper outlives a test's Application; each test opens its own. */
    @Before
    public void forgetSharedDatabase() throws Exception {
        Field instance = DBManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Runs what is due on the main looper, layout passes included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles until the condition holds, for answers that come from other threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    protected MainActivity openMenu(int itemId) {
        shadowOf(controller.get()).clickMenuItem(itemId);
        idle();
        return controller.get();
    }

    /** Settings as a user sets them: the spinners by position, then Miles or Km, then Confirm. */
    protected MainActivity confirmSettings(int language, int model, int submodel, boolean miles) {
        MainActivity activity = controller.get();
        select(activity.findViewById(R.id.spinnerLanguagesSetings), language);
        select(activity.findViewById(R.id.spinnerModelSetings), model);
        select(activity.findViewById(R.id.spinnerSubmodelSetings), submodel);
        activity.findViewById(miles ? R.id.radioButtonMiles : R.id.radioButtonKm).performClick();
        activity.findViewById(R.id.buttonConfirmSettings).performClick();
        idle();
        return controller.get();
    }

    protected static void select(View spinner, int position) {
        ((Spinner) spinner).setSelection(position);
        idle();
    }

    protected static List<String> items(View spinner) {
        List<String> items = new ArrayList<>();
        Spinner s = (Spinner) spinner;
        for (int i = 0; i < s.getCount(); i++) {
            items.add(String.valueOf(s.getItemAtPosition(i)));
        }
        return items;
    }

    /** The texts that a RecyclerView's rows show in order, found by the ids of their views. */
    protected static List<String> rows(View recyclerView, int... textIds) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = (RecyclerView) recyclerView;
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            for (int id : textIds) {
                TextView text = row.findViewById(id);
                if (text != null) {
                    texts.add(text.getText().toString());
                }
            }
        }
        return texts;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
