/*
 * Shows the symbol legend. A RecyclerView gets a vertical LinearLayoutManager and a
 * SymbolExpandableRecyclerAdapter, which loads its rows from MainActivity.icons when it is built.
 */
package com.solderio.csm.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solderio.csm.AndroidApp;
import com.solderio.csm.R;
import com.solderio.csm.ui.adapters.SymbolExpandableRecyclerAdapter;

public class LegendFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legend, container, false);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.listViewSymbols);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SymbolExpandableRecyclerAdapter adapter = new SymbolExpandableRecyclerAdapter(getActivity());

        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public String getTitle() {
        // The literal " list" is appended to the localized legend title; it is not itself
        // localized.
        return AndroidApp.getInstance().getResources().getString(R.string.title_legend) + " list";
    }

}
