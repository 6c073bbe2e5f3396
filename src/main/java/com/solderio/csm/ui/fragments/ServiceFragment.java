/*
 * Lists service items for the saved model, submodel and language. The host title gets the item
 * count, and a spinner offers mileage steps built from the submodel's service interval. Choosing a
 * step saves its position, sets the 1-based currentInterval and replaces the RecyclerView's
 * adapter with a new ServiceRecyclerAdapter for that interval. When no model is saved or no
 * services come back, the spinner and list stay empty.
 */
package com.solderio.csm.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.solderio.csm.AndroidApp;
import com.solderio.csm.R;
import com.solderio.csm.data.Service;
import com.solderio.csm.data.database.DbController;
import com.solderio.csm.ui.adapters.ServiceRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment {

    private RecyclerView recyclerView;

    /**
     * One-based: spinner position 0 maps to interval 1.
     */
    int currentInterval = 1; // первое по списку
    Spinner spinner;

    ArrayList<Service> services;
    /**
     * The largest km among the services, never below 1; it sets the number of spinner steps.
     */
    int maxInterval;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);

        spinner = (Spinner) view.findViewById(R.id.spinnerServices);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewServices);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        String savedModel = AndroidApp.getLocalData().readModel();
        String savedSubmodel = AndroidApp.getLocalData().readSubmodel();
        String language = AndroidApp.getLocalData().readLanguage();

        // Without a saved model, services stays null and every step below is skipped.
        if (savedModel != null) {
            services = DbController.readServices(savedSubmodel, savedModel, language);
        }
        if (services != null) {
            // mCallback is set in onAttach, which runs before onCreateView. With 12 services the
            // title becomes getTitle() followed by " (12)".
            mCallback.setTitle(getTitle() +" (" +services.size()+")");

            if (services.size() > 0) {


                // Starting at 1 guarantees at least two spinner steps even when every km is 0 or
                // less.
                maxInterval = 1;
                for (Service service : services) {
                    if (service.km > maxInterval) {
                        maxInterval = service.km;
                    }
                }

                TextView textViewUnitService = (TextView) view.findViewById(R.id.textViewUnitService);
                final String unit = AndroidApp.getLocalData().readUnit();
                textViewUnitService.setText(unit);

                int modelInterval = DbController.readSubmodel(getActivity(), savedSubmodel).service_interval;

                float unitDevider = 1;
                if (unit.equalsIgnoreCase("miles")) unitDevider = 1.6F;
                List<String> steps = new ArrayList<>();
                // There are maxInterval * 2 steps. With maxInterval 3 and an interval of 15 in
                // kilometres, the steps are 15, 30 and so on up to 90, each shown with " 000".
                for (int i = 1; i <= maxInterval * 2; i++) {
                    // Integer product first, then a float division truncated by the cast. In miles
                    // with an interval of 15, step 1 is 15 / 1.6 = 9.375, shown as "9 000", and
                    // step 2 is 18.75, shown as "18 000".
                    int step = (int) (i * modelInterval / unitDevider);
                    steps.add(step + " 000");
                }


                // Создаем адаптер ArrayAdapter из списка строк и разметки элемента spinner
                ArrayAdapter<String> dataAdapter =
                        new ArrayAdapter<>(getActivity(), R.layout.item_spinner_km_service, steps);
                // Применяем адаптер к элементу spinner
                spinner.setAdapter(dataAdapter);

                // The saved spinner position is reused across visits and models, where this
                // model's list holds it.
                int savedPosition = AndroidApp.getLocalData().readServisePref();
                // An out-of-range saved position, such as 7 when there are only 6 steps, leaves
                // the spinner on its first item.
                if (savedPosition < steps.size()) spinner.setSelection(savedPosition);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position is saved before the list is rebuilt, so the next visit
                        // starts on this step whenever the new list is long enough.
                        AndroidApp.getLocalData().saveServisePref(position);
                        currentInterval = position + 1;
                        invalidateDataSet();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Builds the first list with currentInterval as it stands (1 on a fresh fragment);
                // the spinner listener recomputes it when a selection is delivered.
                invalidateDataSet();
            }
        }
        return view;
    }

    void invalidateDataSet() {
        // Each change creates a new adapter over the same services list, rather than updating the
        // existing adapter.
        ServiceRecyclerAdapter adapter = new ServiceRecyclerAdapter(services, currentInterval);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getTitle() {
        return AndroidApp.getInstance().getResources().getString(R.string.title_service);
    }


}
