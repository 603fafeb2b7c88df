/*
 * Shows one facility's details, passed in as a parcelable "data" extra, and lets the user phone it
 * or get directions to it. onCreate sets the layout, then setUpToolbar reads the extra into the
 * data field and titles the toolbar, then setUpView binds the image, name, short text and
 * comma-separated detail lines. That order matters because setUpView reads data. The call button
 * asks for permission on newer Android versions and then opens a picker over the comma-separated
 * phone numbers; the choice is held in the phone field until OK starts the dialer. The navigation
 * button hands a walking-directions maps URL to whichever app handles it.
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

public class FacilityDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Parcelable facility read from the launching intent in setUpToolbar; every later step in this
     * class reads it.
     */
    FacilityData.FacilityListBean data;

    private ImageView image;
    private Button call;
    private Button navigation;
    private TextView title;
    private TextView shortDes;
    private TextView detail;

    /**
     * Used only for the navigation intent; the call path builds its own intents.
     */
    private Intent intent;
    /**
     * Number picked in the call dialog; call() resets it to empty each time it opens the dialog,
     * and the OK button reads it.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_detail);
        // Must run before setUpView, since this is where data is assigned.
        setUpToolbar();
        setUpView();
    }

    private void setUpView() {
        image = findViewById(R.id.builder_image);
        call = findViewById(R.id.builder_call);
        call.setOnClickListener(this);

        navigation = findViewById(R.id.builder_navigation);
        navigation.setOnClickListener(this);

        title = findViewById(R.id.builder_title);
        shortDes = findViewById(R.id.builder_shortDes);
        detail = findViewById(R.id.builder_detail);

        // When the language value is "en", the button labels are replaced in code; for any other
        // value they keep the layout's text.
        if (Lang.getInstance().getLang().equals("en")) {
            call.setText("Phone Number");
            navigation.setText("Navigation");
        }


        // Glide fetches the image asynchronously and ties the request to this activity's
        // lifecycle.
        Glide.with(this).load(data.getFacility_image()).into(image);
        title.setText(data.getFacility_name());
        shortDes.setText(data.getFacility_short_detail());
        try {
            // Detail text is stored comma-separated and shown one item per line: "Lab A,Lab B"
            // appends "Lab A\n" and then "Lab B\n". An empty detail leaves array null; the
            // exception from the loop is caught below and the view stays blank.
            String[] array = null;
            if (!data.getFacility_detail().equals("")) {
                array = data.getFacility_detail().split(",");
            }
            for (int i = 0; i < array.length; i++) {
                detail.append(array[i] + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the text is filled, so that phone numbers, web addresses and e-mail addresses
        // in the detail become tappable.
        Linkify.addLinks(detail, Linkify.ALL);
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // data is assigned only inside this branch, so it stays null when the layout has no
            // toolbar or the extra is missing.
            if (getIntent().getExtras().getParcelable("data") != null) {
                data = getIntent().getExtras().getParcelable("data");
                toolbar.setTitle(data.getFacility_name());
            }
            setSupportActionBar(toolbar);
            // Shows the up arrow; a tap on it arrives as android.R.id.home in
            // onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this activity and returns to the previous screen rather than navigating to
            // a declared parent.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.builder_call:
                final String phoneNumber = data.getFacility_phone();
                // From API 23, CALL_PHONE is requested at runtime through Dexter; a refusal still
                // opens the number chooser, as the dialer needs no permission. Earlier versions
                // go straight to it.
                if (Build.VERSION.SDK_INT >= 23) {
                    Dexter.withActivity(this)
                            .withPermission(android.Manifest.permission.CALL_PHONE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    call(phoneNumber);
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {
                                    call(phoneNumber);
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                    // Continues the request without showing a rationale of its
                                    // own, so the system prompt appears directly.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    call(phoneNumber);
                }
                break;
            case R.id.builder_navigation:
                // The start address is left empty and the destination is "lat,lng": latitude 13.7
                // and longitude 100.5 give "...saddr=&daddr=13.7,100.5&directionsmode=walking".
                String uri = "http://maps.google.com/maps?saddr=" +
                        "&daddr=" + data.getFacility_latitude() + "" + "," + data.getFacility_longitude() + "" + "&directionsmode=walking";
                intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
                break;
        }
    }

    /**
     * Splits the comma-separated numbers into a single-choice list, so "021234567,0812345678"
     * gives two rows. A choice stores the number in phone, and OK fires ACTION_DIAL, which fills
     * the dialer and needs no permission. If OK is pressed with no row chosen, phone is still
     * empty and the intent carries "tel:" with no number.
     */
    public void call(String phoneNumbers) {

        final String[] phones = phoneNumbers.split(",");


        phone = "";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ติดต่ออาคาร");
        // -1 starts the list with no row selected.
        builder.setSingleChoiceItems(phones, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                phone = phones[item];
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }
}
