/*
 * Shows one row per vehicle from a list of traffic entries, each row giving the plate number and
 * the waiting time, and passes a tap on a row's text to the OnBusListener given at construction.
 * The adapter keeps a reference to the caller's list rather than a copy, so changes to that list
 * show only after the adapter is notified.
 */
package com.brilavio.envgroup;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class BusAdapter extends RecyclerView.Adapter<BusAdapter.BusViewHolder> {

    Activity mActivity;
    /**
     * The constructor always replaces this empty list with its own argument.
     */
    ArrayList<BusListData.TrafficList> busListDataArrayList = new ArrayList<>();
    OnBusListener onBusListener;

    public BusAdapter(Activity activity, ArrayList<BusListData.TrafficList> busListDataArrayList, OnBusListener onBusListener) {
        this.mActivity = activity;
        this.busListDataArrayList = busListDataArrayList;
        this.onBusListener = onBusListener;
    }

    @Override
    public BusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_row2, parent, false);
        return new BusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BusViewHolder holder, final int position) {
        // Joins the Thai plate label, the vehicle number, five spaces, the Thai waiting-time label
        // and arrive_time. For example, vehicle_no "AB 123" with arrive_time "5" gives "ทะเบียน AB
        // 123     ระยะเวลารอรถ : 5".
        holder.text_bus.setText("ทะเบียน " + busListDataArrayList.get(position).getVehicle_no() + "     ระยะเวลารอรถ : " + busListDataArrayList.get(position).getArrive_time());

        holder.text_bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vehicle_id is turned into a String by concatenation, for example 12 becomes
                // "12", because the listener takes both values as strings. The row's position is
                // read at the tap, as rows may have moved since binding.
                int tapped = holder.getAdapterPosition();
                onBusListener.busClick(busListDataArrayList.get(tapped).getVehicle_id() + "", busListDataArrayList.get(tapped).getVehicle_no());
            }
        });
    }

    @Override
    public int getItemCount() {
        return busListDataArrayList.size();

    }

    /**
     * Holds only the row's single TextView, found once when the holder is created so that binding
     * does not search the view tree again.
     */
    public static class BusViewHolder extends RecyclerView.ViewHolder {

        View v;

        TextView text_bus;

        private BusViewHolder(View root) {

            super(root);
            text_bus = (TextView) root.findViewById(R.id.text_bus);

        }

    }

    /**
     * Receives the vehicle id and the plate number of the tapped row, both as strings.
     */
    public interface OnBusListener {

        public void busClick(String vehicle_id, String vehicle_no);

    }
}
