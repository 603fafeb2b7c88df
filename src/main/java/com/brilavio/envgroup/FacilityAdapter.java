/*
 * Binds a list of facility beans to RecyclerView rows that show the name, the detail text and a
 * Glide-loaded image, and opens FacilityDetailActivity with the tapped bean. The displayed list is
 * the caller's own list. A copy taken in the constructor keeps every original item, so filter can
 * rebuild the shown list from it for any search text.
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

public class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.LocationViewHolder> {
    ArrayList<FacilityData.FacilityListBean> mData;
    /**
     * Full set of items, copied once in the constructor; filter reads only from it and never
     * changes it.
     */
    ArrayList<FacilityData.FacilityListBean> mSearchData;
    Activity mActivity;

    /**
     * mData is the caller's list itself, and filter clears and refills it. mActivity is this
     * adapter's own activity, so a finished one is not kept.
     */
    public FacilityAdapter(Activity mActivity, ArrayList<FacilityData.FacilityListBean> mData) {
        this.mActivity = mActivity;
        this.mData = mData;
        mSearchData = new ArrayList<>();
        mSearchData.addAll(mData);
    }

    @Override
    public FacilityAdapter.LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row take the parent's
        // layout params while leaving the attaching to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_row2, parent, false);
        return new FacilityAdapter.LocationViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        holder.title.setText(mData.get(position).getFacility_name());
        holder.shortDescription.setText(mData.get(position).getFacility_detail());
        // Glide ties the load to mActivity's lifecycle and puts the image named by the bean's
        // facility_image into the row's ImageView.
        Glide.with(mActivity).load(mData.get(position).getFacility_image()).into(holder.locationImage);

        // A recycled holder gets a new listener on each bind, which replaces the one from its
        // previous item.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FacilityDetailActivity.class);
                // The bean can travel in the Intent because FacilityListBean is Parcelable; it is
                // stored under the key "data".
                intent.putExtra("data", mData.get(position));
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // Provide a reference to the views for each data item
    public static class LocationViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView title;
        private TextView shortDescription;
        private ImageView locationImage;
        private ImageView g, r, y, b;

        private LocationViewHolder(View v) {
            super(v);
            root = v;
            title = (TextView) v.findViewById(R.id.title);
            shortDescription = (TextView) v.findViewById(R.id.shortDescription);
            locationImage = (ImageView) v.findViewById(R.id.location_image);
        }
    }

    /**
     * charText must not be null. For example, "PARK" becomes "park" and keeps every bean whose
     * name or short detail contains it in any case, such as "Central Park"; empty text restores
     * every item. Matching uses the short detail, while rows display facility_detail.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first means the shown list holds only this call's matches, in snapshot order.
        mData.clear();
        if (charText.length() == 0) {
            mData.addAll(mSearchData);
        } else {
            for (FacilityData.FacilityListBean bean : mSearchData) {
                if (bean.getFacility_name().toLowerCase(Locale.getDefault()).contains(charText) || bean.getFacility_short_detail().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mData.add(bean);
                }
            }
        }
        // A full refresh is used because any number of rows may have been added or removed.
        notifyDataSetChanged();
    }

    private static void setDimensions(View view, int width, int height) {
        // Changes the view's existing layout params in place; setLayoutParams then requests a new
        // layout at the new size.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public int getThirdOfScreenWidth() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Integer division drops the remainder: a display 1080 pixels wide gives 360, and one 1000
        // pixels wide gives 333.
        return size.x / 3;
    }
}
