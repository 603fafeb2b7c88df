/*
 * Lists the stops on one vehicle's track, one row per BusstopListBean. Each row shows the station
 * name and an icon, and the icon marks the stop whose current flag is "Y".
 */
package com.brilavio.envgroup;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BusListAdapter extends RecyclerView.Adapter<BusListAdapter.BusListViewHolder> {


    /**
     * The adapter keeps a reference to the list passed in, not a copy, so the row count follows
     * that list.
     */
    ArrayList<BusStopData.BusstopListBean> mData;

    public BusListAdapter(Activity activity, ArrayList<BusStopData.BusstopListBean> busstop_list) {
        this.mData = busstop_list;
    }

    @Override
    public BusListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_list_row, parent, false);
        return new BusListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BusListViewHolder holder, final int position) {
        holder.title.setText(mData.get(position).getStation_name());
        // Only a stop whose current flag is exactly "Y" gets the bus timeline icon. Any other
        // value, including lowercase "y", gets the plain stop icon, also on a reused row.
        if (mData.get(position).getCurrent().equals("Y")) {
            holder.image.setImageResource(R.drawable.ic_bus_timeline);

        } else {
            holder.image.setImageResource(R.drawable.ic_station);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // create nested View Holder class
    public static class BusListViewHolder extends RecyclerView.ViewHolder {
        private View root;

        private TextView title;
        private ImageView image;

        /**
         * Looks up the text and image views once, so binding does not search the row again. The
         * text view's id here is text_bus, the same id the vehicle row uses.
         */
        private BusListViewHolder(View root) {
            super(root);
            this.root = root;

            title = (TextView) root.findViewById(R.id.text_bus);
            image = (ImageView) root.findViewById(R.id.image_bus);
        }
    }
}
