/*
 * Lists buildings in a RecyclerView, each row showing a name, short text, image and up to four
 * colored pins, and supports text filtering. mData is the list currently shown and is the same
 * list object the caller passed in; mSearchData is a copy of its contents taken at construction.
 * filter rebuilds mData from that copy and calls notifyDataSetChanged, after which
 * onBindViewHolder binds the rows again. A row tap opens LocationDetailActivity with the building.
 * A tap on a visible pin opens RouteActivity with a one-letter color, the building's coordinates
 * and that pin's near value.
 */
package com.brilavio.envgroup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    /**
     * This adapter's activity, which getThirdOfScreenWidth() also uses. Not static, so a finished activity is not kept.
     */
    Activity mActivity;

    //Stores current data
    ArrayList<BuilderData.BuildingListBean> mData;

    //Stores all data
    ArrayList<BuilderData.BuildingListBean> mSearchData;

    public LocationAdapter(Activity activity, ArrayList<BuilderData.BuildingListBean> data) {
        mActivity = activity;
        // The caller's list is kept, not copied, so filter's clear and refill change the caller's
        // list as well.
        mData = data;
        // Snapshot of the items present now; filter only ever restores or searches these.
        mSearchData = new ArrayList<>();
        mSearchData.addAll(mData);
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_row, parent, false);
        LocationViewHolder holder = new LocationViewHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(final LocationViewHolder holder, final int position) {
        holder.title.setText(mData.get(position).getBuilding_name());
        holder.shortDescription.setText(mData.get(position).getBuilding_short_detail());
        Glide.with(mActivity).load(mData.get(position).getBuilding_image()).into(holder.locationImage);

        // The listener looks up mData at click time using the position captured at bind time.
        holder.root.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, LocationDetailActivity.class);
                        intent.putExtra("data", mData.get(position));
                        mActivity.startActivity(intent);
                    }
                }
        );

        // A pin shows only when its near value is non-null and non-empty. The else branch hides it
        // because holders are recycled, and a row would otherwise keep the pin of an earlier item.
        if (mData.get(position).getNear_red() != null && !mData.get(position).getNear_red().equals("")) {
            holder.redPin.setVisibility(View.VISIBLE);
            holder.redPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, RouteActivity.class);
                    // RouteActivity receives the color code ("r", "b", "g" or "y"), the building's
                    // coordinates and the pin's near value.
                    intent.putExtra("color", "r");
                    intent.putExtra("lat", mData.get(position).getBuilding_latitude());
                    intent.putExtra("lng", mData.get(position).getBuilding_longitude());
                    intent.putExtra("near", mData.get(position).getNear_red());
                    mActivity.startActivity(intent);
                }
            });
        } else {
            holder.redPin.setVisibility(View.GONE);
        }

        if (mData.get(position).getNear_blue() != null && !mData.get(position).getNear_blue().equals("")) {
            holder.bluePin.setVisibility(View.VISIBLE);
            holder.bluePin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, RouteActivity.class);
                    intent.putExtra("color", "b");
                    intent.putExtra("lat", mData.get(position).getBuilding_latitude());
                    intent.putExtra("lng", mData.get(position).getBuilding_longitude());
                    intent.putExtra("near", mData.get(position).getNear_blue());
                    mActivity.startActivity(intent);
                }
            });
        } else {
            holder.bluePin.setVisibility(View.GONE);
        }


        if (mData.get(position).getNear_green() != null && !mData.get(position).getNear_green().equals("")) {
            holder.greenPin.setVisibility(View.VISIBLE);
            holder.greenPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, RouteActivity.class);
                    intent.putExtra("color", "g");
                    intent.putExtra("lat", mData.get(position).getBuilding_latitude());
                    intent.putExtra("lng", mData.get(position).getBuilding_longitude());
                    intent.putExtra("near", mData.get(position).getNear_green());
                    mActivity.startActivity(intent);
                }
            });
        } else {
            holder.greenPin.setVisibility(View.GONE);
        }


        if (mData.get(position).getNear_yellow() != null && !mData.get(position).getNear_yellow().equals("")) {
            holder.yellowPin.setVisibility(View.VISIBLE);
            holder.yellowPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, RouteActivity.class);
                    intent.putExtra("color", "y");
                    intent.putExtra("lat", mData.get(position).getBuilding_latitude());
                    intent.putExtra("lng", mData.get(position).getBuilding_longitude());
                    intent.putExtra("near", mData.get(position).getNear_yellow());
                    mActivity.startActivity(intent);
                }
            });
        } else {
            holder.yellowPin.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up each row's views once, so binding only sets text, images and listeners.
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView title;
        private TextView shortDescription;
        private ImageView locationImage;
        private ImageView redPin;
        private ImageView greenPin;
        private ImageView bluePin;
        private ImageView yellowPin;

        /**
         * Private, so only the adapter creates holders, in onCreateViewHolder.
         */
        private LocationViewHolder(View root) {
            super(root);
            this.root = root;
            title = root.findViewById(R.id.title);
            shortDescription = root.findViewById(R.id.shortDescription);
            locationImage = root.findViewById(R.id.location_image);
            redPin = root.findViewById(R.id.red_pin);
            greenPin = root.findViewById(R.id.green_pin);
            bluePin = root.findViewById(R.id.blue_pin);
            yellowPin = root.findViewById(R.id.yellow_pin);


        }
    }


    @Override
    public int getItemCount() {
        // Counts the filtered list, not mSearchData.
        return mData.size();
    }


    //Refills mData from mSearchData with the items whose name or short detail contain the text
    public void filter(String text) {
        // The query and both fields are lowercased with the default locale, so "LIB" matches
        // "Central Library". Empty text restores every item from mSearchData.
        text = text.toLowerCase(Locale.getDefault());
        mData.clear();
        if (text.length() == 0) {
            mData.addAll(mSearchData);
        } else {
            for (BuilderData.BuildingListBean bean : mSearchData) {
                if (bean.getBuilding_name().toLowerCase(Locale.getDefault()).contains(text)
                        || bean.getBuilding_short_detail().toLowerCase(Locale.getDefault()).contains(text)) {
                    mData.add(bean);
                }
            }
        }
        // A full refresh, because filtering can change the list anywhere.
        notifyDataSetChanged();
    }

    /**
     * Writes the size into the view's existing layout params and sets them back so the view is
     * laid out again; the view must already have layout params.
     */
    private static void setDimensions(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    //Returns a third of the screen width
    public int getThirdOfScreenWidth() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Integer division truncates: a width of 1080 px gives 360, and 1000 px gives 333.
        return size.x / 3;
    }


}
