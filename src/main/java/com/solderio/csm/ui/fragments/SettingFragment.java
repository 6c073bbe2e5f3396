/*
 * Builds a settings screen whose language, brand, model and submodel spinners and distance-unit
 * radio buttons are prefilled from the app's local data, then saves the choices and reports them
 * to analytics when the confirm button is pressed. The spinners cascade: a brand pick rebuilds the
 * model spinner through invalidateModel, and a model pick rebuilds the submodel spinner through
 * invalidateSubmodel, both reading their lists from DbController. spinnerModels, spinnerSubmodels
 * and the radio controls are assigned in onCreateView before the methods that read them are
 * called, so that order must be kept. After saving, the hosting activity is recreated.
 */
package com.solderio.csm.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solderio.csm.AndroidApp;
import com.solderio.csm.BuildConfig;
import com.solderio.csm.R;
import com.solderio.csm.data.database.DbController;
import com.solderio.csm.utils.LLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingFragment extends BaseFragment {

  /**
   * Assigned at the end of onCreateView; only the confirm click uses it, and that click cannot
   * arrive before the view has been returned.
   */
  private Tracker mTracker;
  Spinner spinnerModels;
  Spinner spinnerSubmodels;
  /**
   * Display names of the current brand's models and of the current model's submodels, replaced on
   * every invalidateModel or invalidateSubmodel call; positions in these lists match spinner
   * positions.
   */
  List<String> modelsList;
  List<String> submodelsList;
  /**
   * Last model map read for the selected brand; only its values are shown, in the map's iteration
   * order.
   */
  Map<Integer, String> models;
  RadioGroup radioGroupUnits;
  RadioButton radioButtonKm;
  RadioButton radioButtonMiles;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.fragment_settings, container, false);
//  Spinner Laguages
    final Spinner spinnerLanguages = (Spinner) v.findViewById(R.id.spinnerLanguagesSetings);
    ArrayAdapter<CharSequence> dataLanguageAdapter = ArrayAdapter.createFromResource(getActivity(),
                                                                                     R.array.language_entries,
                                                                                     android.R.layout.simple_spinner_item);
    dataLanguageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerLanguages.setAdapter(dataLanguageAdapter);
    // The stored language is a string holding a position in language_entries, so it must parse as
    // an integer; the confirm handler saves the same kind of position back.
    spinnerLanguages.setSelection(Integer.parseInt(AndroidApp.getLocalData().readLanguage()));

//  Spinner Brands
    final Spinner spinnerBrands = (Spinner) v.findViewById(R.id.spinnerBrandSetings);
    // Brand order is the iteration order of the map returned by DbController, and spinner
    // positions follow it.
    final List<String> brandsList = new ArrayList<>(DbController.readBrends(getActivity()).values());
    ArrayAdapter<String> dataBrandsAdapter = new ArrayAdapter<String>(getActivity(),
                                                                      android.R.layout.simple_spinner_item,
                                                                      brandsList);
    dataBrandsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerBrands.setAdapter(dataBrandsAdapter);
    String savedBrand = AndroidApp.getLocalData().readBrand();
    // When the saved brand is not in the list, the spinner keeps its default first position.
    if ( brandsList.contains(savedBrand) ) {
      int initPos = brandsList.indexOf(savedBrand);
      spinnerBrands.setSelection(initPos);
    }
    //  A build bound to one brand selects it and locks the brand spinner
    Integer buildConfigBrandId = BuildConfig.BRAND_ID - 1;
    // BRAND_ID 3 gives position 2 and locks the spinner there; BRAND_ID 0 gives -1 and leaves it
    // free. The position indexes brandsList, so it depends on brands coming back in a fixed order.
    if (buildConfigBrandId >= 0) {
      spinnerBrands.setSelection(buildConfigBrandId);
      spinnerBrands.setEnabled(false);
    }
    // Attached after the initial selections; each brand pick refills the model spinner, which in
    // turn refreshes the submodels through its own listener.
    spinnerBrands.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String brandSelected = parent.getItemAtPosition(position).toString();
        invalidateModel(brandSelected);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
//  Spinner Models
    spinnerModels = (Spinner) v.findViewById(R.id.spinnerModelSetings);
    // Fills models for the brand shown now; with an empty brand list getSelectedItem is null and
    // String.valueOf passes the text "null".
    invalidateModel(String.valueOf(spinnerBrands.getSelectedItem()));

//  Spinner Submodels
    spinnerSubmodels = (Spinner) v.findViewById(R.id.spinnerSubmodelSetings);
    // Seeds submodels for the model just selected, because invalidateModel fills submodels only
    // through its listener on a later selection.
    invalidateSubmodel(String.valueOf(spinnerModels.getSelectedItem()));

//  Radio Button Kilometers vs Miles
    radioGroupUnits = (RadioGroup) v.findViewById(R.id.radioGroupUnits);
    radioButtonKm = (RadioButton) v.findViewById(R.id.radioButtonKm);
    radioButtonMiles = (RadioButton) v.findViewById(R.id.radioButtonMiles);
    // Must run after both radio buttons are found, because it compares the saved unit with the km
    // button's label.
    invalidateUnit();
//  Button Confirm
    Button buttonConfirmSettings = (Button) v.findViewById(R.id.buttonConfirmSettings);
    buttonConfirmSettings.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String selectedBrand = (String) spinnerBrands.getSelectedItem();
        String selectedModel = (String) spinnerModels.getSelectedItem();
        String selectedSubmodel = (String) spinnerSubmodels.getSelectedItem();
        // For an ArrayAdapter the item id is the item's position, so this is the index into
        // language_entries that is read back when the screen opens.
        int selectedLanguage = (int) spinnerLanguages.getSelectedItemId();
        // The unit is stored as the label of the checked button, the km label unless miles is
        // checked; invalidateUnit matches against the same label text.
        String selectedUnis = radioButtonKm.getText().toString();
        if (radioGroupUnits.getCheckedRadioButtonId() == radioButtonMiles.getId()) {
          selectedUnis = radioButtonMiles.getText().toString();
        }
        LLog.i("savePreferences() :: " + selectedModel);
        AndroidApp.getLocalData().savePreferences( selectedBrand, selectedModel
                                                , selectedSubmodel, selectedLanguage
                                                , selectedUnis
                                                , 2000
                                                );

        //  Data to send
        Bundle params = new Bundle();
        String settingPrefix = "Stngs::";

        //  Firebase
        LLog.i("Firebase");
        params.putString("item_category", settingPrefix + selectedBrand);
        params.putString("item_name", settingPrefix + selectedModel);
        params.putString("item_id", settingPrefix + selectedSubmodel);

        // The same three-field bundle is sent under three event names.
        AndroidApp.getLocalData().logEvent("view_item", params);
        AndroidApp.getLocalData().logEvent("add_to_wishlist", params);
        AndroidApp.getLocalData().logEvent("present_offer", params);

        //  Google Analytics
        LLog.i("Google Analytics");
        // A screen view is sent first, then one event whose category, action and label are the
        // prefixed brand, model and submodel.
        mTracker.setScreenName(getString(R.string.title_settings));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder()
            .setCategory(settingPrefix + selectedBrand)
            .setAction(settingPrefix + selectedModel)
            .setLabel(settingPrefix + selectedSubmodel)
            .build());
        // Runs last, after saving and reporting, so the recreated screens read the preferences
        // just saved.
        getActivity().recreate();
      }
    });

    // Obtain the shared Tracker instance.
    mTracker = AndroidApp.getInstance().getDefaultTracker();
    return v;
  }

  /**
   * Rebuilds the model spinner for brandName and selects the saved model if present. The listener
   * is cleared first so that swapping the adapter and setting the selection are not handled as a
   * user pick during the rebuild, then reattached so later picks refresh the submodels.
   */
  void invalidateModel(String brandName) {
    spinnerModels.setOnItemSelectedListener(null);
    models = DbController.readBrandModels(getActivity(), brandName, true);
    modelsList = new ArrayList<>(models.values());
    ArrayAdapter<String> dataModelsAdapter = new ArrayAdapter<>(getActivity()
                                                                  , android.R.layout.simple_spinner_item
                                                                  , modelsList);
    dataModelsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerModels.setAdapter(dataModelsAdapter);
    String savedModel = AndroidApp.getLocalData().readModel();
    // Case-insensitive match with no break: if two models match, the later one is selected.
    for (int i = 0; i < modelsList.size(); i++ ) {
      if (modelsList.get(i).equalsIgnoreCase(savedModel)) {
        spinnerModels.setSelection(i);
      }
    }
    spinnerModels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String modelSelected = parent.getItemAtPosition(position).toString();
        invalidateSubmodel(modelSelected);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  /**
   * Any stored unit other than the km label, including an unknown value, checks the miles button.
   */
  void invalidateUnit() {
    String unit = AndroidApp.getLocalData().readUnit();
    if (unit.equals(radioButtonKm.getText().toString())) {
      radioButtonKm.setChecked(true);
    } else {
      radioButtonMiles.setChecked(true);
    }
  }

  /**
   * Replaces the submodel adapter for modelName. Unlike models, the saved submodel must match
   * exactly, and the first equal entry is selected. No listener is set, as the submodel is only
   * read when confirming.
   */
  private void invalidateSubmodel(String modelName) {
    Map<Integer, String> submodels = DbController.readModelSubModels(getActivity(), modelName);
    submodelsList = new ArrayList<>(submodels.values());
    ArrayAdapter<String> dataModelsAdapter = new ArrayAdapter<String>(getActivity()
        , android.R.layout.simple_spinner_item
        , submodelsList);
    dataModelsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerSubmodels.setAdapter(dataModelsAdapter);
    String savedSubmodel = AndroidApp.getLocalData().readSubmodel();
    if (submodelsList.contains(savedSubmodel)) {
      int initPos = submodelsList.indexOf(savedSubmodel);
      spinnerSubmodels.setSelection(initPos);
    }
  }

  @Override
  public String getTitle() {
    return AndroidApp.getInstance().getResources().getString(R.string.title_settings);
  }
}
