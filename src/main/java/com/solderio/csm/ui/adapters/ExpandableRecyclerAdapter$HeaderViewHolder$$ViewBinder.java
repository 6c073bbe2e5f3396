package com.solderio.csm.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.solderio.csm.R;

/**
 * Binds the base header's views; the arrow is optional and stays null when the layout lacks it.
 */
public class ExpandableRecyclerAdapter$HeaderViewHolder$$ViewBinder<T extends ExpandableRecyclerAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layoutHeader, "field 'headerLayout'");
        target.headerLayout = view;
        view = finder.findOptionalView(source, R.id.imageViewArrow, "field 'arrow'");
        target.arrow = view;
    }

    @Override
    public void unbind(T target) {
        target.headerLayout = null;
        target.arrow = null;
    }
}
