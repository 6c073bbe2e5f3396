/*
 * Binds the description row's TextView into DescViewHolder.name when a row view is bound, and sets
 * the field back to null on unbind.
 */
package com.solderio.csm.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solderio.csm.R;

public class SymbolExpandableRecyclerAdapter$DescViewHolder$$ViewBinder<T extends SymbolExpandableRecyclerAdapter.DescViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name is used only in the error that findRequiredView raises when the id
        // is missing from the row view.
        view = finder.findRequiredView(source, R.id.textViewDescriptionItemSymboleDescription, "field 'name'");
        target.name = finder.castView(view, R.id.textViewDescriptionItemSymboleDescription, "field 'name'");
    }

    @Override
    public void unbind(T target) {
        target.name = null;
    }
}
