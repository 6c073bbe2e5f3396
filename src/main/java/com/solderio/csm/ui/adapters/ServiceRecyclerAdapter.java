package com.solderio.csm.ui.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solderio.csm.AndroidApp;
import com.solderio.csm.R;
import com.solderio.csm.data.Service;
import com.solderio.csm.utils.LLog;

import java.util.ArrayList;

/**
 * Lists services and highlights those due at currentInterval.
 */
public class ServiceRecyclerAdapter extends RecyclerView.Adapter<ServiceRecyclerAdapter.ViewHolder> {

    ArrayList<Service> dataSet;
    /**
     * Resolved once when the class loads, which needs the AndroidApp instance to exist first;
     * later resource changes are not picked up.
     */
    static final int COLOR_ON = AndroidApp.getInstance().getResources().getColor(R.color.text_light);
    static final int COLOR_OFF = AndroidApp.getInstance().getResources().getColor(R.color.txtServiceOffColor);
    int currentInterval;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDescriptionListItem;
        ImageView imageViewServiceItem;

        public ViewHolder(View v) {
            super(v);
            textViewDescriptionListItem = (TextView) v.findViewById(R.id.textViewServiceDesc);
            imageViewServiceItem = (ImageView) v.findViewById(R.id.imageViewServiceItem);
        }
    }

    public ServiceRecyclerAdapter(ArrayList<Service> services, int currentInterval) {

        // The list is held by reference, so outside changes need a notify call to show.
        dataSet = services;
        this.currentInterval = currentInterval;
    }

    @Override
    public ServiceRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.textViewDescriptionListItem.setText(dataSet.get(position).description);

        // km of zero or less marks a service with no interval: red text and no icon. It also keeps
        // the modulo from dividing by zero.
        if (dataSet.get(position).km > 0) {

            // A service is due when the interval is an exact multiple of km: 30000 % 10000 = 0 is
            // due, 30000 % 20000 = 10000 is not.
            int remainder = currentInterval % dataSet.get(position).km;

            LLog.v("currentInterval=" + currentInterval + " dataSet.get(position).km=" + dataSet.get(position).km + " %=" + remainder);

            if (remainder != 0) {

                holder.textViewDescriptionListItem.setTextColor(COLOR_OFF);
                // INVISIBLE rather than GONE keeps the icon's space, so row layout stays the same.
                holder.imageViewServiceItem.setVisibility(View.INVISIBLE);

            } else {

                holder.textViewDescriptionListItem.setTextColor(COLOR_ON);
                holder.imageViewServiceItem.setVisibility(View.VISIBLE);
            }

        } else {

            holder.textViewDescriptionListItem.setTextColor(Color.RED);
            holder.imageViewServiceItem.setVisibility(View.INVISIBLE);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        return dataSet.size();
    }
}
