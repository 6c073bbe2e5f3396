/*
 * Lists nearby places with name, address and rating, each with a collapsible details area holding
 * a call button. The list starts empty, and invalidateDataSet swaps in the search results held in
 * local data. Expanding a collapsed row fetches the place's phone and rating by place id through
 * the shared Google API client, caches them on the GooglePlace, marks the place selected and
 * rebinds it; onBindViewHolder then animates the details open or closed from that selected flag.
 * Row positions stored as view tags connect each button click back to its entry in the list.
 */
package com.solderio.csm.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.solderio.csm.AndroidApp;
import com.solderio.csm.R;
import com.solderio.csm.data.GooglePlace;
import com.solderio.csm.utils.AnimFactory;
import com.solderio.csm.utils.LLog;

import java.util.ArrayList;
import java.util.Random;

public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.ViewHolder> {

    /**
     * After invalidateDataSet this is the same list object held by local data, so the phone,
     * rating and selection written here change those places too.
     */
    ArrayList<GooglePlace> dataset = new ArrayList<>();
    /**
     * Taken from the first parent seen in onCreateViewHolder and used by makeCall to start the
     * dialer.
     */
    Context parentContext;
    static final int PARENT = 0;
    static final int CHILD = 1;
    static final int ANIM_TIME = 2000;

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (parentContext == null) parentContext = parent.getContext();

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_place, parent, false);

        // viewType is always PARENT here because isChild returns false, so every holder looks up
        // all its views.
        return new ViewHolder(v, viewType);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {

        GooglePlace p = dataset.get(pos);

        holder.layoutView.setTag(pos);
        holder.textViewPlaceItem.setText(p.name);
        holder.textViewAddressPlaceItem.setText(p.vicinity);

        // In debug mode, a rating below 1 is replaced by a random whole number from 0 to 4 and
        // stored on the place; a 0 stays below 1 and is drawn again on the next bind.
        if (AndroidApp.getLocalData().isDebug && p.raiting < 1) {

            p.raiting = new Random().nextInt(5);
        }

        holder.ratingBarPlaceItem.setRating(p.raiting);

        // The call button reads the phone from its tag; it stays null until details have been
        // fetched.
        holder.imageButtonCall.setTag(p.phone);

        LLog.d("onBindViewHolder :: pos=" + pos + " isSelected=" + p.isSelected() + " animTime=" + p.animTime);

        // The expand button's click listener reads this position back from the tag.
        holder.imageButtonExpandPlace.setTag(pos);
        holder.imageButtonExpandPlace.setContentDescription(pos + "");

        // A selected place animates its details from 0 to the height recorded when the holder was
        // created, and an unselected one animates to 0, each over the place's animTime;
        // notifyItemChanged triggers this bind after every toggle.
        if (dataset.get(pos).isSelected()) {

            AnimFactory.startAnimationHeight(p.animTime, holder.viewDetailsPlaceItem, 0,
                                             holder.descHeight, null);

            holder.imageButtonExpandPlace.setImageResource(R.drawable.ic_minus_white_18dp);

        } else {

            AnimFactory.startAnimationHeight(p.animTime, holder.viewDetailsPlaceItem, 0, 0, null);

            holder.imageButtonExpandPlace.setImageResource(R.drawable.ic_plus_white_18dp);
        }
    }

    /**
     * A non-null phone works as the cache marker: a place already fetched opens at once, while a
     * place whose lookup gave no phone is asked for again on each expand.
     */
    private void getPlaceById(final int pos, String place_id) {

        if (dataset.get(pos).phone == null) {

            Places.GeoDataApi.getPlaceById(AndroidApp.getLocalData().getGoogleApiClient(), place_id)

                    .setResultCallback(new ResultCallback<PlaceBuffer>() {

                        @Override
                        public void onResult(@NonNull PlaceBuffer places) {

                            // A failed status or an empty buffer is only logged, and the row stays
                            // collapsed.
                            if (places.getStatus().isSuccess() && places.getCount() > 0) {

                                final Place myPlace = places.get(0);

                                LLog.i("Found. name=" + myPlace.getName() + " phone=" +
                                        myPlace.getPhoneNumber() + " raiting=" + myPlace.getRating());

                                // The dataset may be replaced, or shortened, before the callback
                                // returns; the size and id checks keep details off a different place.
                                if (pos < dataset.size() && dataset.get(pos).place_id
                                    .equals(myPlace.getId())) {

                                    dataset.get(pos).phone = myPlace.getPhoneNumber();
                                    dataset.get(pos).raiting = myPlace.getRating();
                                    showDetails(pos);

                                } else if (pos < dataset.size()) {

                                    LLog.e("dataset.get(pos).place_id=" + dataset.get(pos).place_id +
                                           " myPlace.getId()=" + myPlace.getId());
                                }

                            } else {

                                LLog.e("Place not found");
                            }

                            // Reached on every path through the callback, so the buffer is
                            // released whatever the lookup returned.
                            places.release();
                        }
                    });

        } else {

            LLog.i("Allready has phone.");
            showDetails(pos);
        }
    }

    /**
     * Only sets the flag and notifies; the opening animation happens in onBindViewHolder.
     */
    void showDetails(final int detailPos) {

        // detailPos isSelected
        dataset.get(detailPos).setSelected(true);
        notifyItemChanged(detailPos);
    }

    public void invalidateDataSet() {

        // Requires getPlaces to be non-null; MapsActivity calls this only after checking that.
        dataset = AndroidApp.getLocalData().getPlaces().results;
        notifyDataSetChanged();
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        return dataset.size();
    }

    @Override
    public int getItemViewType(int pos) {

        return isChild() ? CHILD : PARENT;
    }

    boolean isChild() {

        return false;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewPlaceItem, textViewAddressPlaceItem;
        View viewDetailsPlaceItem, layoutView;
        /**
         * Taken from the details view's layout params before the height animation runs, and used
         * as the target height when the row expands.
         */
        int descHeight;
        ImageButton imageButtonExpandPlace, imageButtonCall;
        RatingBar ratingBarPlaceItem;

        public ViewHolder(View v, int viewType) {

            super(v);

            if (viewType == PARENT) {

                textViewPlaceItem = (TextView) v.findViewById(R.id.textViewPlaceItem);

                textViewAddressPlaceItem = (TextView) v.findViewById(R.id.textViewAddressPlaceItem);

                viewDetailsPlaceItem = v.findViewById(R.id.viewDetailsPlaceItem);

                layoutView = v.findViewById(R.id.layoutView);

                ViewGroup.LayoutParams descParams = viewDetailsPlaceItem.getLayoutParams();
                descHeight = descParams.height;

                AnimFactory.startAnimationHeight(0, viewDetailsPlaceItem, 0, 0, null);

                imageButtonExpandPlace = (ImageButton) v.findViewById(R.id.imageButtonExpandPlace);

                ratingBarPlaceItem = (RatingBar) v.findViewById(R.id.ratingBarPlaceItem);

                imageButtonExpandPlace.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Set from the bind position in onBindViewHolder, so it points at the
                        // entry this row showed when it was last bound.
                        int clickPos = (int) v.getTag();

                        LLog.d("onClick :: clickPos=" + clickPos);

                        // Collapsing needs no network call, while expanding goes through
                        // getPlaceById, which may wait for a lookup.
                        if (dataset.get(clickPos).isSelected()) {

                            dataset.get(clickPos).setSelected(false);

                            notifyItemChanged(clickPos);

                        } else {

                            getPlaceById(clickPos, dataset.get(clickPos).place_id);
                        }
                    }
                });

                imageButtonCall = (ImageButton) v.findViewById(R.id.imageButtonCall);

                imageButtonCall.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String phoneNumber = (String) v.getTag();

                        // Numbers of five characters or fewer, such as "12345", and a missing
                        // number are ignored.
                        if (phoneNumber != null && phoneNumber.length() > 5) {

                            makeCall(phoneNumber);
                        }
                    }
                });
            }
        }
    }

    void makeCall(String phoneNumber) {

        // The DIAL action opens the dialer with the number filled in but does not place the call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));

        try {

            // Any exception from starting the dialer, such as no app handling the intent, is
            // logged and the click does nothing more.
            parentContext.startActivity(phoneIntent);

        } catch (Exception e) {

            LLog.e(e);
        }
    }
}
