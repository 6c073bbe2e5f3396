/*
 * Keeps two lists: allItems, the full run of headers and their child items in order, and
 * visibleItems, what the RecyclerView shows. A click on a header's layout calls toggleExpanded
 * with the holder's current position, which finds that header's children in allItems and splices
 * them into or out of visibleItems right after it. It records the open headers in expandedHeaders
 * and sends the matching insert, remove and change notices. Subclasses supply the view holders and
 * their binding.
 */
package com.solderio.csm.ui.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solderio.csm.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Flat list of headers, each followed by the items it shows below it while expanded. Every header
 * starts collapsed; positions index visibleItems, which holds the rows shown.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 1000;

    protected Context mContext;
    protected List<T> allItems = new ArrayList<>();
    protected List<T> visibleItems = new ArrayList<>();
    /**
     * Open headers, matched by equals and hashCode, which ListItem leaves as identity.
     */
    private final Set<T> expandedHeaders = new HashSet<>();

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<T> items) {
        // The list is kept as given, not copied, and later toggles read children from it.
        allItems = items;
        expandedHeaders.clear();
        visibleItems = new ArrayList<>();
        for (T item : items) {
            if (item.itemType == TYPE_HEADER) {
                visibleItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isExpanded(int position) {
        return expandedHeaders.contains(visibleItems.get(position));
    }

    /**
     * Shows the items between the header at position and the next header right below it, or
     * hides them again.
     */
    protected void toggleExpanded(int position) {
        T header = visibleItems.get(position);
        List<T> children = new ArrayList<>();
        // Children are the non-header items after the header, up to the next header or the end.
        // With allItems [H1, a, b, H2, c] and visibleItems [H1, H2], tapping H1 at position 0
        // gives [a, b], so visibleItems becomes [H1, a, b, H2] and positions 1 to 2 are inserted.
        for (int i = allItems.indexOf(header) + 1; i < allItems.size() && allItems.get(i).itemType != TYPE_HEADER; i++) {
            children.add(allItems.get(i));
        }
        if (expandedHeaders.remove(header)) {
            visibleItems.subList(position + 1, position + 1 + children.size()).clear();
            notifyItemRangeRemoved(position + 1, children.size());
        } else {
            expandedHeaders.add(header);
            visibleItems.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
        // Rebinds the header itself so it can show its new expanded state.
        notifyItemChanged(position);
    }

    protected View inflate(int resourceID, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(resourceID, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    public static void setHeaderDrawable(View view, boolean expanded) {
        view.setBackgroundResource(expanded ? R.drawable.bg_header_expanded : R.drawable.bg_header_collapsed);
    }

    public static class ListItem {
        public int itemType;

        public ListItem(int itemType) {
            this.itemType = itemType;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class HeaderViewHolder extends ViewHolder {
        @Bind(R.id.layoutHeader)
        View headerLayout;
        @Nullable
        @Bind(R.id.imageViewArrow)
        View arrow;

        public HeaderViewHolder(View view) {
            super(view);
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because rows above this one move as other
                    // headers open and close.
                    toggleExpanded(getAdapterPosition());
                }
            });
        }
    }
}
