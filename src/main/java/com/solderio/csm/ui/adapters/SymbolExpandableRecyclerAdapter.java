/*
 * Turns each symbol in MainActivity.icons into a header item (short description and drawable id)
 * followed by a description item, and hands the list to the base expandable adapter.
 * onCreateViewHolder picks a layout and holder class from the view type, and onBindViewHolder
 * casts the holder to that class and calls its bind with the adapter position. Both holders read
 * their text from the base class's visibleItems at that position, and the header holder also asks
 * isExpanded to set its background and arrow.
 */
package com.solderio.csm.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.solderio.csm.R;
import com.solderio.csm.data.Symbol;
import com.solderio.csm.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat list of two rows per symbol: a header row (TYPE_HEADER, title and icon), then a description
 * row (TYPE_DESC). Rows are read by position from visibleItems.
 */
public class SymbolExpandableRecyclerAdapter extends ExpandableRecyclerAdapter<SymbolExpandableRecyclerAdapter.SymbolListItem> {

    /**
     * Any view type other than TYPE_HEADER is handled as a description row in both
     * onCreateViewHolder and onBindViewHolder.
     */
    public static final int TYPE_DESC = 1001;


    public SymbolExpandableRecyclerAdapter(Context context) {
        super(context);
        // Items are built once here from MainActivity.icons; later changes to that list do not
        // reach an adapter that already exists.
        setItems(getSampleItems());
    }

    @Override
    public ExpandableRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;
        switch (viewType) {
            case TYPE_HEADER:
                vh = new HeaderViewHolder(inflate(R.layout.itm_symbol, parent));
                break;
            case TYPE_DESC:
                vh = new DescViewHolder(inflate(R.layout.item_symbol_description, parent));
                break;
            // Unknown types get the description holder, which matches the default branch in
            // onBindViewHolder, so the cast there succeeds.
            default:
                vh = new DescViewHolder(inflate(R.layout.item_symbol_description, parent));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ExpandableRecyclerAdapter.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                // The cast holds because onCreateViewHolder creates a HeaderViewHolder for every
                // TYPE_HEADER row.
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bind(position);
                break;
            default:
                DescViewHolder descViewHolder = (DescViewHolder) holder;
                descViewHolder.bind(position);
                break;
        }

    }

    private List<SymbolListItem> getSampleItems() {
        List<SymbolListItem> items = new ArrayList<>();

        // Each symbol adds two items, so n symbols give 2n items: the header at index 2k and its
        // description at 2k+1.
        for (Symbol symbol : MainActivity.icons) {
            items.add(new SymbolListItem(symbol.shortDesc, symbol.getSymbolDrawableId()));
            // String concatenation always yields a String; a null description becomes the text
            // "null".
            items.add(new SymbolListItem((symbol.getDesc() + "")));
        }
        return items;
    }

    public class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        @Bind(R.id.textViewTitleSymbolItem)
        TextView name;
        @Bind(R.id.imageViewSymbolItem)
        ImageView imageViewIcon;

        public HeaderViewHolder(View view) {
            super(view);
        }

        public void bind(int position) {
            // The background is picked from the expansion state of this position, so a recycled
            // holder is redrawn for its new row.
            ExpandableRecyclerAdapter.setHeaderDrawable(headerLayout, isExpanded(position));
            name.setText(visibleItems.get(position).desc);
            // Ids of zero or below are skipped, which leaves the ImageView's current image in
            // place.
            if (visibleItems.get(position).drawableId > 0)
                imageViewIcon.setImageResource(visibleItems.get(position).drawableId);
            if (arrow != null)
                arrow.setRotation(isExpanded(position) ? 180f : 0);
        }
    }

    public class DescViewHolder extends ExpandableRecyclerAdapter.ViewHolder {
        @Bind(R.id.textViewDescriptionItemSymboleDescription)
        TextView name;


        public DescViewHolder(View view) {
            super(view);
        }

        public void bind(int position) {
            name.setText(visibleItems.get(position).desc);
        }
    }

    /**
     * The two constructors fix the item type: the two-argument one makes a header carrying a
     * drawable id, and the one-argument one makes a description row whose drawableId stays 0.
     */
    public static class SymbolListItem extends ExpandableRecyclerAdapter.ListItem {
        public String desc;

        public int drawableId;

        public SymbolListItem(String shortDesc, int drawableId) {
            super(TYPE_HEADER);
            this.desc = shortDesc;
            this.drawableId = drawableId;
        }

        public SymbolListItem(String longDesc) {
            super(TYPE_DESC);
            this.desc = longDesc;
        }


    }
}
