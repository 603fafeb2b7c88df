/*
 * Shows one building's details and offers ways to call it, navigate to it or route to a nearby
 * stop. The building arrives as the Parcelable "data" extra, which setUpToolbar stores, so
 * setUpToolbar must run before setUpView, which reads it. setUpView fills the image, name, short
 * detail and a comma-split detail with links, and labels four colour buttons with their near
 * values. All clicks go through one onClick, which starts RouteActivity for the colour buttons.
 * The Contact button leads to a picker of phone numbers, and the Navigation button opens a
 * walking-directions map URL.
 */
package com.brilavio.envgroup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class LocationDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The building being shown; it is set only in setUpToolbar, and only when the layout has a
     * toolbar and the extra is present.
     */
    BuilderData.BuildingListBean data;
    private ImageView image;
    private Button call, navigation, red, yellow, blue , green;
    private TextView title, shortDes, detail, near_station;
    /**
     * Number picked in the call dialog; call resets it to "" each time it builds the dialog.
     */
    private String phone;
    /**
     * Reused for every launch from onClick; it holds only the most recent intent.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);

        // Order matters: setUpToolbar assigns data, and setUpView dereferences it straight away.
        setUpToolbar();
        setUpView();
    }

    private void setUpView(){
        image =(ImageView) findViewById(R.id.builder_image);
        call = (Button) findViewById(R.id.builder_call);
        call.setOnClickListener(this);
        navigation = (Button) findViewById(R.id.builder_navigation);
        navigation.setOnClickListener(this);

        title = (TextView) findViewById(R.id.builder_title);
        shortDes = (TextView) findViewById(R.id.builder_shortDes);
        detail = (TextView) findViewById(R.id.builder_detail);
        near_station = (TextView) findViewById(R.id.near_station);

        yellow = (Button) findViewById(R.id.yellow);
        red = (Button) findViewById(R.id.red);
        blue = (Button) findViewById(R.id.blue);
        green = (Button) findViewById(R.id.green);

        yellow.setOnClickListener(this);
        red.setOnClickListener(this);
        blue.setOnClickListener(this);
        green.setOnClickListener(this);


        Glide.with(this).load(data.getBuilding_image()).into(image);
        title.setText(data.getBuilding_name());
        shortDes.setText(data.getBuilding_short_detail());


        // Only English labels are set in code; for any other language the buttons and caption keep
        // the text they already have.
        if(Lang.getInstance().getLang().equals("en")){
            call.setText("Contact");
            navigation.setText("Navigation");
            near_station.setText("Nearest tram stop");
        }


        // Each comma-separated part of the detail goes on its own line.
        try{
            // Each comma-separated piece is appended with a newline: "Hall,Floor 2" becomes
            // "Hall\nFloor 2\n", and spaces after commas are kept. An empty detail leaves array
            // null, so array.length throws and the catch leaves the view empty. A null detail
            // throws at equals, with the same result.
            String[] array = null;
            if(!data.getBuilding_detail().equals("")){
                array = data.getBuilding_detail().split(",");
            }

            for(int i = 0; i<array.length ;i++){
                detail.append(array[i]+"\n");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs after the text is appended, so links are found across the full detail; web, phone,
        // email and map-address spans become tappable.
        Linkify.addLinks(detail, Linkify.WEB_URLS|Linkify.PHONE_NUMBERS|Linkify.EMAIL_ADDRESSES|Linkify.MAP_ADDRESSES);



        // Each button keeps its existing text when its near value is empty, and a null value
        // throws at equals, which the catch absorbs, with the same result. The four blocks are
        // separate, so one failure does not skip the others.
        try{
            if(!data.getNear_yellow().equals(""))
                yellow.setText(data.getNear_yellow());
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            if(!data.getNear_red().equals(""))
                red.setText(data.getNear_red());
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            if(!data.getNear_blue().equals(""))
                blue.setText(data.getNear_blue());
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            if(!data.getNear_green().equals(""))
                green.setText(data.getNear_green());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setUpToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null){
            if(getIntent().getExtras().getParcelable("data") !=null){
                data = getIntent().getExtras().getParcelable("data");
                toolbar.setTitle(data.getBuilding_name());
            }

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in setUpToolbar finishes this screen; the event is still passed on
        // to the superclass.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The four colour cases send RouteActivity the same extras as the list's pins: a colour
        // letter, the building's latitude and longitude, and that colour's near value.
        switch (v.getId()){
            case R.id.red:
            {
                intent = new Intent(LocationDetailActivity.this, RouteActivity.class);
                intent.putExtra("color","r");
                intent.putExtra("lat",data.getBuilding_latitude());
                intent.putExtra("lng",data.getBuilding_longitude());
                intent.putExtra("near",data.getNear_red());
                startActivity(intent);
            }
            break;
            case R.id.blue:
            {
                intent = new Intent(LocationDetailActivity.this, RouteActivity.class);
                intent.putExtra("color","b");
                intent.putExtra("lat",data.getBuilding_latitude());
                intent.putExtra("lng",data.getBuilding_longitude());
                intent.putExtra("near",data.getNear_blue());
                startActivity(intent);
            }
            break;
            case R.id.green:
            {
                intent = new Intent(LocationDetailActivity.this, RouteActivity.class);
                intent.putExtra("color","g");
                intent.putExtra("lat",data.getBuilding_latitude());
                intent.putExtra("lng",data.getBuilding_longitude());
                intent.putExtra("near",data.getNear_green());
                startActivity(intent);
            }
            break;
            case R.id.yellow:
             {
                 intent = new Intent(LocationDetailActivity.this, RouteActivity.class);
                 intent.putExtra("color","y");
                 intent.putExtra("lat",data.getBuilding_latitude());
                 intent.putExtra("lng",data.getBuilding_longitude());
                 intent.putExtra("near",data.getNear_yellow());
                 startActivity(intent);

             }
            break;

            case R.id.builder_call:
                // This may hold several numbers separated by commas, which call splits.
                final String phoneNumber = data.getBuilding_phone();

                // On API 23 and up, CALL_PHONE is requested at runtime first. If it is denied,
                // the chooser still opens, as the dialer needs no permission.
                if (Build.VERSION.SDK_INT >= 23) {
                    Dexter.withActivity(this)
                            .withPermission("android.permission.CALL_PHONE")
                            .withListener(new PermissionListener() {
                                @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                                    call(phoneNumber);
                                }

                                @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                                    call(phoneNumber);
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                                               PermissionToken token) {
                                    // Continuing the token lets the system permission dialog
                                    // appear instead of leaving the request pending.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    call(phoneNumber);
                }


                break;
            case R.id.builder_navigation:
                // The source address is left empty and the destination is the building's
                // coordinates, so a latitude of 10.5 and a longitude of 99.25 give
                // daddr=10.5,99.25 with directionsmode=walking.
                String nav = "http://maps.google.com/maps?saddr=&daddr="+data.getBuilding_latitude()+","+data.getBuilding_longitude()+"&directionsmode=walking";

                // Opened with ACTION_VIEW, so whichever installed app handles this http URL shows
                // it.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nav));
                startActivity(intent);
                break;
        }
    }

    public void call(final String phoneNumbers){
        // The split does no trimming: "111,222" offers "111" and "222", while "111, 222" offers "
        // 222" with its leading space.
        final String[] phoneList = phoneNumbers.split(",");
        // Cleared so that a number chosen in an earlier dialog is not dialed again.
        phone = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(LocationDetailActivity.this);
        builder.setTitle("ติดต่ออาคาร");
        // A checked item of -1 means nothing is preselected; each tap only records the chosen
        // number until OK is pressed.
        builder.setSingleChoiceItems(phoneList, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                phone = phoneList[which];
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL opens the dialer with the number filled in. If OK is pressed before
                // any choice, the URI is just "tel:" with no number.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
}
