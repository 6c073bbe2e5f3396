/*
 * Builds the feedback screen. A brand spinner is filled from DbController.readBrends, and each
 * brand selection reloads the model spinner through invalidateModel, which preselects the saved
 * model. The send button logs a "select_content" event with the chosen brand and model and then
 * shows a confirmation, or shows a warning when either choice is missing. Two sections, add-model
 * and contact, are toggled by their buttons: opening one hides the other, and the open section's
 * button shows an up arrow and is disabled. The build's version code is shown as well.
 */
package com.solderio.csm.ui.fragments;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solderio.csm.AndroidApp;
import com.solderio.csm.R;
import com.solderio.csm.data.database.DbController;
import com.solderio.csm.utils.LLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FeedbackFragment extends BaseFragment {

    static final int ANIM_TIME_MS = 0;
    LinearLayout layoutAddModel;
    LinearLayout layoutContact;
    Drawable arrowUp;
    Drawable arrowDown;
    Spinner spinnerModels;
    Button buttonAddMyModelFeedback;
    Button buttonContactFeedbank;

    /**
     * Filled by invalidateModel; only the map's values, the model names, are used, in modelsList.
     */
    Map<Integer, String> models;
    List<String> modelsList;
    /**
     * Layout-param heights captured by getHeights, which showMyModel and showContact restore.
     */
    private int heightAddModel;
    private int heightContact;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feedback, container, false);
        // Final so the anonymous click listener below can read the spinner's selection.
        final Spinner spinnerBrands = (Spinner) v.findViewById(R.id.spinnerBrandFeedback);


        List<String> brandsList = new ArrayList<>(
                DbController.readBrends(getActivity()).values());
        // Case-insensitive sort puts "audi" before "BMW", which a plain String sort would reverse.
        Collections.sort(brandsList, String.CASE_INSENSITIVE_ORDER);
        String savedBrand = AndroidApp.getLocalData().readBrand();
        // The saved brand is moved to the top, so the spinner starts on it.
        if (brandsList.contains(savedBrand)) {
            // contains and remove use case-sensitive equals, so a saved "bmw" is not moved when
            // the list holds "BMW"; remove followed by add(0) keeps exactly one copy.
            brandsList.remove(savedBrand);
            brandsList.add(0, savedBrand);
        }
        // Создаем адаптер для списка и указываем источник данных
        final ArrayAdapter<String> dataBrandsAdapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, brandsList);
        dataBrandsAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        // Привязываем адаптер к Spinner
        spinnerBrands.setAdapter(dataBrandsAdapter);

        // On Android a spinner usually reports its initial selection after layout, so
        // invalidateModel can run both here and in the direct call below.
        spinnerBrands.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                String brandSelected = parent.getItemAtPosition(position).toString();
                invalidateModel(brandSelected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinnerModels = (Spinner) v.findViewById(R.id.spinnerModelFeedback);
        // spinnerModels must be assigned before this call, because invalidateModel uses it. With
        // no brands, getSelectedItem is null and String.valueOf passes the text "null".
        invalidateModel(String.valueOf(spinnerBrands.getSelectedItem()));

        Button buttonSendInfo = (Button) v.findViewById(R.id.buttonSendInfo);
        buttonSendInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both spinners need a non-null selection whose text is non-empty; otherwise the
                // settings warning is shown instead.
                if (spinnerBrands.getSelectedItem() != null && spinnerModels.getSelectedItem() != null
                        && String.valueOf(spinnerBrands.getSelectedItem()).length() > 0
                        && String.valueOf(spinnerModels.getSelectedItem()).length() > 0) {
                    Bundle params = new Bundle();
                    // The brand goes under "content_type" and the model under "item_id". The
                    // confirmation dialog is shown right after logEvent returns, whatever it did
                    // with the event.
                    params.putString("content_type", String.valueOf(spinnerBrands.getSelectedItem()));
                    params.putString("item_id", String.valueOf(spinnerModels.getSelectedItem()));
                    AndroidApp.getLocalData().logEvent("select_content", params);
                    showAlertDialog(R.string.feedback_message_sent);
                } else showAlertDialog(R.string.setting_alert_message);
            }
        });


        TextView textViewAboutVersion = (TextView) v.findViewById(R.id.textViewAboutVersion);
        // getVersion yields 0 when the package lookup fails.
        textViewAboutVersion.setText("Ver. build #" + getVersion());

        layoutContact = (LinearLayout) v.findViewById(R.id.layoutContactFeedback);
        layoutAddModel = (LinearLayout) v.findViewById(R.id.layoutAddModelFeedback);
        arrowUp = getActivity().getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp);
        arrowDown = getActivity().getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp);
        buttonAddMyModelFeedback = (Button) v.findViewById(R.id.buttonAddMyModelFeedback);
        buttonContactFeedbank = (Button) v.findViewById(R.id.buttonContactFeedbank);
        // getHeights also installs the two buttons' click listeners, so the section buttons do
        // nothing until this line has run.
        getHeights();
        // The screen opens with the add-model section expanded and the contact section gone.
        openMyModel();
        return v;
    }

    void getHeights() {
        ViewGroup.LayoutParams paramsAddModel = layoutAddModel.getLayoutParams();
        // This is the height from the layout parameters, not a measured size, so it can be
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than pixels.
        heightAddModel = paramsAddModel.height;
        // The height is stored on the button as an autoboxed Integer tag.
        buttonAddMyModelFeedback.setTag(heightAddModel);

        ViewGroup.LayoutParams paramsContactFeedback = layoutContact.getLayoutParams();
        heightContact = paramsContactFeedback.height;
        buttonContactFeedbank.setTag(heightContact);

        buttonAddMyModelFeedback.setOnClickListener(onButtonClick);
        buttonContactFeedbank.setOnClickListener(onButtonClick);

    }

    /**
     * Disabling the open section's button leaves only the other button clickable, so the pair
     * behaves like two tabs.
     */
    void setOpen(Button button) {
        LLog.d("setOpen()");
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
        button.setEnabled(false);
    }

    void setClose(Button button) {
        LLog.d("setClose()");
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
        button.setEnabled(true);

    }

    public int getVersion() {
        int v = 0;
        try {
            // Flag 0 asks for no extra package info; only versionCode is read.
            v = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }

    /**
     * Shows a dialog with a fixed title, the given message and an OK button whose listener does
     * nothing, so a tap only dismisses the dialog.
     */
    public void showAlertDialog(@StringRes int messageId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.setting_alert_title)
                .setMessage(messageId);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
            }
        });

        // Create the AlertDialog object and show it
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only once the dialog has been shown, so the text colour is
        // set after show().
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.WHITE);
    }

    @Override
    public String getTitle() {
        return AndroidApp.getInstance().getResources().getString(R.string.title_feedback);
    }

    private View.OnClickListener onButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the view id, because one listener instance serves both section
            // buttons.
            switch (v.getId()) {
                case R.id.buttonContactFeedbank:
                    openContact();
                    break;
                case R.id.buttonAddMyModelFeedback:
                    openMyModel();
                    break;
            }
        }
    };

    void openMyModel() {


        layoutAddModel.setVisibility(View.VISIBLE);
        // Hiding with GONE removes the contact section from the layout entirely rather than
        // leaving blank space.
        layoutContact.setVisibility(View.GONE);

        setClose(buttonContactFeedbank);
        setOpen(buttonAddMyModelFeedback);
    }

    void openContact() {
        layoutContact.setVisibility(View.VISIBLE);
        // This mirrors openMyModel: the contact section becomes visible and the add-model section
        // is removed.
        layoutAddModel.setVisibility(View.GONE);

        setClose(buttonAddMyModelFeedback);
        setOpen(buttonContactFeedbank);
    }

    /**
     * Hides the section by setting its height to 0 instead of changing visibility, and restores
     * the height captured in getHeights.
     */
    void showContact(boolean show) {
        ViewGroup.LayoutParams params = layoutContact.getLayoutParams();
        if (show) {
            params.height = heightContact;
        } else {
            params.height = 0;
        }
        layoutContact.setLayoutParams(params);
    }

    void showMyModel(boolean show) {
        ViewGroup.LayoutParams params = layoutAddModel.getLayoutParams();


        if (show) {
            params.height = heightAddModel;
        } else {
            params.height = 0;
        }
        layoutAddModel.setLayoutParams(params);
    }

    void invalidateModel(String brandName) {
        // The model listener is removed first, so setAdapter and setSelection during the reload do
        // not reach it; it is attached again at the end.
        spinnerModels.setOnItemSelectedListener(null);
        models = DbController.readBrandModels(getActivity(), brandName, false);
        modelsList = new ArrayList<>(models.values());


        // Создаем адаптер для списка и указываем источник данных
        final ArrayAdapter<String> dataModelsAdapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelsList);
        dataModelsAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        // Привязываем адаптер к Spinner
        spinnerModels.setAdapter(dataModelsAdapter);
        String savedModel = AndroidApp.getLocalData().readModel();
        // The loop does not stop at the first match, so the last case-insensitive match wins: with
        // ["X1","x1"] and a saved "X1", position 1 is selected.
        for (int i = 0; i < modelsList.size(); i++) {
            if (modelsList.get(i).equalsIgnoreCase(savedModel)) {
                spinnerModels.setSelection(i);
            }
        }

        spinnerModels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                String modelSelected = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }
}
