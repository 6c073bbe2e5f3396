/*
 * Shows the technical data of the submodel stored in local data. It loads that submodel's record
 * through DbController by its saved name, writes the full brand and model name as a heading, and
 * copies twelve record fields into matching text views of fragment_tech_info. Nothing is edited or
 * saved; the screen reflects whatever the settings screen last stored.
 */
package com.solderio.csm.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solderio.csm.AndroidApp;
import com.solderio.csm.R;
import com.solderio.csm.data.VechicleModel;
import com.solderio.csm.data.database.DbController;

public class TechInfoFragment extends BaseFragment {

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.fragment_tech_info, container, false);
    // Looked up by the saved submodel name, so it shows the selection last confirmed in settings;
    // every text view below reads from this one record.
    VechicleModel model = DbController.readSubmodel(getActivity(), AndroidApp.getLocalData().readSubmodel());

    TextView textViewModelTechInfo = (TextView) v.findViewById(R.id.textViewModelTechInfo);
    String fullBrandModelName = AndroidApp.getLocalData().getFullBrandModelName();
    // The heading comes from local data, not from the record, so it follows the saved brand and
    // model names.
    textViewModelTechInfo.setText(fullBrandModelName);

    TextView textViewLength = (TextView) v.findViewById(R.id.textViewLength);
    // Each field is passed straight to setText with no formatting or units added.
    textViewLength.setText(model.length);

    TextView textViewWidth = (TextView) v.findViewById(R.id.textViewWidth);
    textViewWidth.setText(model.width);

    TextView textViewHeight = (TextView) v.findViewById(R.id.textViewHeight);
    textViewHeight.setText(model.height);

    TextView textViewWeight = (TextView) v.findViewById(R.id.textViewWeight);
    textViewWeight.setText(model.weight);

    TextView textViewKw = (TextView) v.findViewById(R.id.textViewKw);
    textViewKw.setText(model.kw);

    TextView textViewVolume = (TextView) v.findViewById(R.id.textViewVolume);
    textViewVolume.setText(model.volume);

    TextView textViewFuel = (TextView) v.findViewById(R.id.textViewFuel);
    textViewFuel.setText(model.fuel);

    TextView textViewTires = (TextView) v.findViewById(R.id.textViewTires);
    textViewTires.setText(model.tires);

    TextView textViewLubricants = (TextView) v.findViewById(R.id.textViewLubricants);
    textViewLubricants.setText(model.lubricants);

    TextView textViewSpark = (TextView) v.findViewById(R.id.textViewSpark);
    textViewSpark.setText(model.spark_plugs);

    TextView textViewTiresPresure = (TextView) v.findViewById(R.id.textViewTiresPresure);
    textViewTiresPresure.setText(model.tires_preasure);

    TextView textViewViperBlades = (TextView) v.findViewById(R.id.textViewViperBlades);
    textViewViperBlades.setText(model.wiper_blades);

    return  v;
  }

  @Override
  public String getTitle() {
    return AndroidApp.getInstance().getResources().getString(R.string.title_technical);
  }
}
