/*
 * Binds the header row's title TextView and icon ImageView into HeaderViewHolder on top of
 * whatever the superclass binder binds, and on unbind nulls both fields after the superclass has
 * unbound its own.
 */
package com.solderio.csm.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.solderio.csm.R;

public class SymbolExpandableRecyclerAdapter$HeaderViewHolder$$ViewBinder<T extends SymbolExpandableRecyclerAdapter.HeaderViewHolder> extends ExpandableRecyclerAdapter$HeaderViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The superclass binder runs first, so fields declared on the base header holder are bound
        // before this subclass's fields.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.textViewTitleSymbolItem, "field 'name'");
        target.name = finder.castView(view, R.id.textViewTitleSymbolItem, "field 'name'");
        view = finder.findRequiredView(source, R.id.imageViewSymbolItem, "field 'imageViewIcon'");
        target.imageViewIcon = finder.castView(view, R.id.imageViewSymbolItem, "field 'imageViewIcon'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.name = null;
        target.imageViewIcon = null;
    }
}
