/*
 * Shows a dialog with the details of one tram or bus from a CheckTrafficData reply and collects a
 * star rating and a comment for its driver. newInstance packs the vehicle type, station colour and
 * data into the fragment arguments, onCreate reads them back, and onCreateDialog builds the view,
 * picks labels and images and fills in the vehicle and driver text. Confirming hands the vehicle
 * id, driver id, rating and comment to the RouteClick callback registered through setOnRouteClick
 * and closes the dialog.
 */
package com.brilavio.envgroup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;

public class RouteDialog extends DialogFragment {

    TextView no, speed, wait, driver_name, driver_number;
    TextView title_route_info, title_no, title_speed, title_wait, title_driver_info, title_driver_name, title_driver_number, recomment;
    private EditText desc;
    RatingBar rating;


    private int vehicle_type;
    private int station_color;
    private CheckTrafficData data;
    private ImageView car,drive;
    private Gson gson = new Gson();

    private int driver_id;
    private int vehicle_id;
    private RealTimeInfo realTimeInfo;

    /**
     * Values go through the arguments Bundle so the fragment can read them again after the system
     * re-creates it, which is why data has to be Parcelable.
     */
    static RouteDialog newInstance(int vehicle_type, int station_color, CheckTrafficData data) {
        RouteDialog f = new RouteDialog();

        Bundle args = new Bundle();
        args.putInt("vehicle_type", vehicle_type);
        args.putInt("station_color", station_color);
        args.putParcelable("data", data);
        f.setArguments(args);

        return f;
    }

    /**
     * Set only through setOnRouteClick and not kept in the arguments, so it must be registered
     * before the user presses confirm, whose handler calls it with no null check; a re-created
     * dialog has none until it is set again.
     */
    private RouteClick routeClick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the dialog was made through newInstance; a missing
        // key reads back as 0 for the ints and null for data.
        vehicle_type = getArguments().getInt("vehicle_type");
        station_color = getArguments().getInt("station_color");
        data = getArguments().getParcelable("data");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.route_dialog, null);

        no = (TextView) v.findViewById(R.id.no);
        speed = (TextView) v.findViewById(R.id.speed);
        wait = (TextView) v.findViewById(R.id.wait);
        driver_name = (TextView) v.findViewById(R.id.driver_name);
        driver_number = (TextView) v.findViewById(R.id.driver_number);
        rating = (RatingBar) v.findViewById(R.id.rating);

        rating.setRating(5.0f);
        // Keep the rating at one star or more
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                // Any value below one, such as 0.5 after a drag, is pushed back to 1.0, so a
                // rating read from the bar is at least one star; the bar starts at five.
                if(rating<1.0f) {
                    ratingBar.setRating(1.0f);
                }
            }
        });

        title_route_info = (TextView) v.findViewById(R.id.title_route_info);
        title_no = (TextView) v.findViewById(R.id.titile_no);
        title_speed = (TextView) v.findViewById(R.id.titile_speed);
        title_wait = (TextView) v.findViewById(R.id.titile_wait);
        title_driver_info = (TextView) v.findViewById(R.id.title_driver_info);
        title_driver_name = (TextView) v.findViewById(R.id.title_driver_name);
        title_driver_number = (TextView) v.findViewById(R.id.title_driver_number);
        recomment = (TextView) v.findViewById(R.id.recomment);

        car = (ImageView) v.findViewById(R.id.car);
        drive = (ImageView) v.findViewById(R.id.drive);


        desc = (EditText) v.findViewById(R.id.desc);

        // vehicle_type 1 gets tram labels and images and every other value is treated as a bus;
        // when the language is not en, the tram titles keep the text from the inflated layout.
        if(vehicle_type==1)
        {
            if(Lang.getInstance().getLang().equals("en"))
            {
                title_route_info.setText("Tram route info");
                title_no.setText("Line / Number : ");
                title_speed.setText("Speed : ");
                title_wait.setText("Waiting time : ");
                title_driver_info.setText("Driver info");
                title_driver_name.setText("Full name : ");
                title_driver_number.setText("ID : ");
                recomment.setText("Recommeneded");
            }

            // station_color 1 to 4 picks the matching tram and driver images; any other value
            // leaves the images from the layout.
            switch (station_color)
            {
                case 1:
                    car.setImageResource(R.drawable.tram1);
                    drive.setImageResource(R.drawable.drive1);
                    break;
                case 2:
                    car.setImageResource(R.drawable.tram2);
                    drive.setImageResource(R.drawable.drive2);
                    break;
                case 3:
                    car.setImageResource(R.drawable.tram3);
                    drive.setImageResource(R.drawable.drive3);
                    break;
                case 4:
                    car.setImageResource(R.drawable.tram4);
                    drive.setImageResource(R.drawable.drive4);
                    break;

            }
        }
        else{
            if(Lang.getInstance().getLang().equals("en"))
            {
                title_route_info.setText("Bus route info");
                title_no.setText("Line / Number : ");
                title_speed.setText("Speed : ");
                title_wait.setText("Waiting time : ");
                title_driver_info.setText("Driver info");
                title_driver_name.setText("Full name : ");
                title_driver_number.setText("ID : ");
            }
            else{
                // Outside English only the bus title is replaced; the other titles keep their
                // layout text.
                title_route_info.setText("ข้อมูลรถบัส");
            }

            car.setImageResource(R.drawable.ic_bus_pin);
            drive.setImageResource(R.drawable.ic_bus_drive);
        }


        v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vehicle_id and driver_id are copied from data at the end of onCreateDialog,
                // before the dialog is shown, so they are set by the time this runs; the rating is
                // a float such as 3.5 and the comment may be empty.
                routeClick.onRouteSendData(vehicle_id, driver_id, rating.getRating(), desc.getText().toString());
                dismiss();
            }
        });

        v.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);

        // append keeps whatever text each view was inflated with and adds the value after it.
        no.append(data.getVehicle_no());
        speed.append(data.getVehicle_speed());
        wait.append(data.getArrive_time());
        driver_name.append(data.getDriver_name());
        driver_number.append(data.getDriver_card());

        driver_id = data.getDriver_id();
        vehicle_id = data.getVehicle_id();

        return builder.create();

    }

    public void setOnRouteClick(RouteClick routeClickCallBack) {
        routeClick = routeClickCallBack;
    }

    /**
     * Implemented by whatever is passed to setOnRouteClick; it receives the ids, the star rating
     * and the comment text when confirm is pressed.
     */
    public interface RouteClick {
        void onRouteSendData(int vehicle_id, int driver_id, float rating, String desc);
    }
}
