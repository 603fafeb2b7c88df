/*
 * Binds a list of building records to RecyclerView rows and filters them by text. mData is the
 * list the rows show and is the very list the caller passed in, while mSearchData is a copy of its
 * contents taken at construction. filter clears mData and refills it from that copy, so the
 * caller's list changes too. Each bound row shows the name, short detail and a Glide-loaded image,
 * opens LocationDetailActivity when tapped, and shows up to four coloured pins that open
 * RouteActivity.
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

public class LocationCategoryAdapter extends RecyclerView.Adapter<LocationCategoryAdapter.LocationViewHolder> {
    /**
     * Rows currently shown; getItemCount and onBindViewHolder read it, and filter rewrites it in
     * place.
     */
    ArrayList<BuilderData.BuildingListBean> mData;
    /**
     * Full set of items for filtering; it is filled once here and only read afterwards.
     */
    ArrayList<BuilderData.BuildingListBean> mSearchData;
    /**
     * The activity given to this adapter, through which getThirdOfScreenWidth() reaches a window. Not static, so a
     * finished activity is not kept.
     */
    Activity mActivity;


    public LocationCategoryAdapter(Activity activity, ArrayList<BuilderData.BuildingListBean> data){
        mActivity = activity;
        mData = data;
        mSearchData = new ArrayList<BuilderData.BuildingListBean>();
        // Because this is a copy, later additions to the caller's list are not seen by filter,
        // which rebuilds only from this snapshot.
        mSearchData.addAll(mData);

    }


    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_row, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, final int position) {

        holder.title.setText(mData.get(position).getBuilding_name());
        holder.shortDescription.setText(mData.get(position).getBuilding_short_detail());
        Glide
                .with(mActivity)
                .load(mData.get(position).getBuilding_image())
                .into(holder.locationImage);

        // Listeners are set again on every bind, so a recycled row opens the bean now at its
        // position rather than the one it showed before.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LocationDetailActivity.class);
                // The bean travels as the "data" extra, which LocationDetailActivity reads back
                // with getParcelable.
                intent.putExtra("data", mData.get(position));
                mActivity.startActivity(intent);
            }
        });


        // A pin is shown only when its near value is non-null and non-empty, so a near_red of ""
        // hides the red pin. The else branch is needed because holders are recycled; without GONE,
        // a pin shown for an earlier row would stay visible.
        if(mData.get(position).getNear_red()!=null && !mData.get(position).getNear_red().equals("")){
            holder.redPin.setVisibility(View.VISIBLE);
            holder.redPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity,RouteActivity.class);
                    // The colour letter ("r", "b", "g" or "y") is sent with the building's
                    // coordinates and that colour's near value; the detail screen's colour buttons
                    // send the same four extras.
                    intent.putExtra("color","r");
                    intent.putExtra("lat",mData.get(position).getBuilding_latitude());
                    intent.putExtra("lng",mData.get(position).getBuilding_longitude());
                    intent.putExtra("near",mData.get(position).getNear_red());
                    mActivity.startActivity(intent);
                }
            });
        }else{
            holder.redPin.setVisibility(View.GONE);
        }


        if(mData.get(position).getNear_blue()!=null &&!mData.get(position).getNear_blue().equals("")){
            holder.bluePin.setVisibility(View.VISIBLE);
            holder.bluePin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity,RouteActivity.class);
                    intent.putExtra("color","b");
                    intent.putExtra("lat",mData.get(position).getBuilding_latitude());
                    intent.putExtra("lng",mData.get(position).getBuilding_longitude());
                    intent.putExtra("near",mData.get(position).getNear_blue());
                    mActivity.startActivity(intent);
                }
            });
        }else{
            holder.bluePin.setVisibility(View.GONE);
        }

        if(mData.get(position).getNear_green()!=null &&!mData.get(position).getNear_green().equals("")){
            holder.greenPin.setVisibility(View.VISIBLE);
            holder.greenPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity,RouteActivity.class);
                    intent.putExtra("color","g");
                    intent.putExtra("lat",mData.get(position).getBuilding_latitude());
                    intent.putExtra("lng",mData.get(position).getBuilding_longitude());
                    intent.putExtra("near",mData.get(position).getNear_green());
                    mActivity.startActivity(intent);
                }
            });
        }else{
            holder.greenPin.setVisibility(View.GONE);
        }


        if(mData.get(position).getNear_yellow()!=null && !mData.get(position).getNear_yellow().equals("")){
            holder.yellowPin.setVisibility(View.VISIBLE);
            holder.yellowPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity,RouteActivity.class);
                    intent.putExtra("color","y");
                    intent.putExtra("lat",mData.get(position).getBuilding_latitude());
                    intent.putExtra("lng",mData.get(position).getBuilding_longitude());
                    intent.putExtra("near",mData.get(position).getNear_yellow());
                    mActivity.startActivity(intent);
                }
            });
        }else {
            holder.yellowPin.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void filter(String charText) {
        // Both the query and each field are lower-cased with the default locale, so the match
        // ignores case: "LIB" finds a building named "Library".
        charText = charText.toLowerCase(Locale.getDefault());
        mData.clear();
        // An empty query restores every item in its original order.
        if (charText.length() == 0) {
            mData.addAll(mSearchData);
        }
        else
        {
            for (BuilderData.BuildingListBean bean : mSearchData)
            {
                // A bean is kept if either its name or its short detail contains the query, and it
                // is added at most once even when both match.
                if (bean.getBuilding_name().toLowerCase(Locale.getDefault()).contains(charText) ||bean.getBuilding_short_detail().toLowerCase(Locale.getDefault()).contains(charText) )
                {
                    mData.add(bean);
                }
            }
        }
        // Every row is rebound, since the whole list may have changed.
        notifyDataSetChanged();
    }

    /**
     * Keeps the row's views found once at creation, so binding only sets values.
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder{
        private View root;
        private TextView title;
        private TextView shortDescription;
        private ImageView locationImage;
        private ImageView redPin, greenPin, bluePin, yellowPin;

        private LocationViewHolder(View itemView) {
            super(itemView);


            root = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            shortDescription = (TextView) itemView.findViewById(R.id.shortDescription);
            locationImage = (ImageView) itemView.findViewById(R.id.location_image);
            redPin = (ImageView) itemView.findViewById(R.id.red_pin);
            greenPin = (ImageView) itemView.findViewById(R.id.green_pin);
            bluePin = (ImageView) itemView.findViewById(R.id.blue_pin);
            yellowPin = (ImageView) itemView.findViewById(R.id.yellow_pin);
        }
    }

    /**
     * Writes both sizes into the view's current layout params and sets them back, which makes the
     * view lay itself out again.
     */
    private static void setDimensions(View view, int newWidth, int newHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;
        view.setLayoutParams(params);
    }

    // Returns a third of the screen width.
    public int getThirdOfScreenWidth(){
        // getSize fills size in pixels, and integer division drops any remainder: a
        // 1080-pixel-wide display gives 360, and so does one 1081 pixels wide.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x/3;
    }
}
