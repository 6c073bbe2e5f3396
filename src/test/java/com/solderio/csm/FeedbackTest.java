/*
 * Drives the feedback screen after settings are saved: its brand and model spinners, the send
 * button with its dialog and analytics log, and the two buttons that switch between the add-model
 * and contact sections.
 */
package com.solderio.csm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.solderio.csm.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class FeedbackTest extends AppTest {

    @Test
    public void theSavedBrandComesFirstWithItsModelAndTheChoiceIsSentAndTheSectionsSwitch() {
        start();
        // Language 0, model 1, submodel 0, Km; SettingsTest lists Fiesta as the second Ford model,
        // so the feedback model spinner should preselect it.
        confirmSettings(0, 1, 0, false);
        MainActivity activity = openMenu(R.id.action_feedback);
        assertEquals("Feedback", activity.getTitle().toString());
        assertEquals(Arrays.asList("Ford", "Audi", "Citroen", "Fiat", "Opel"), items(activity.findViewById(R.id.spinnerBrandFeedback)));
        assertEquals("Fiesta", ((Spinner) activity.findViewById(R.id.spinnerModelFeedback)).getSelectedItem());
        // Position 4 is Opel in the brand list just asserted, and its model list holds only Astra.
        select(activity.findViewById(R.id.spinnerBrandFeedback), 4);
        assertEquals(Arrays.asList("Astra"), items(activity.findViewById(R.id.spinnerModelFeedback)));

        // Cleared so entry 0 of the tag is the event from this send.
        ShadowLog.clear();
        activity.findViewById(R.id.buttonSendInfo).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Thank you, your choice has been sent.", text(dialog.findViewById(android.R.id.message)));
        // Only the event name is compared; the logged bundle is cut off.
        assertEquals("event select_content", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.replaceAll(" Bundle.*", ""));
        dialog.dismiss();

        View addModel = activity.findViewById(R.id.layoutAddModelFeedback);
        View contact = activity.findViewById(R.id.layoutContactFeedback);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(addModel.getVisibility(), contact.getVisibility()));
        // The add-model button stays disabled while its own section is showing and turns enabled
        // once the contact section replaces it.
        assertFalse(activity.findViewById(R.id.buttonAddMyModelFeedback).isEnabled());
        activity.findViewById(R.id.buttonContactFeedbank).performClick();
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(addModel.getVisibility(), contact.getVisibility()));
        assertTrue(activity.findViewById(R.id.buttonAddMyModelFeedback).isEnabled());
        assertEquals("Ver. build #34", text(activity.findViewById(R.id.textViewAboutVersion)));
        activity.findViewById(R.id.buttonAddMyModelFeedback).performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(addModel.getVisibility(), contact.getVisibility()));
    }
}
