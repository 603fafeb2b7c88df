/*
 * Shows the home screen: a toolbar, six image buttons that open the app's other screens or the
 * phone dialer, and a spinner that picks Thai or English. onCreate wires the views in
 * initInstances, then fills the spinner and reads the saved language in createLangData. The chosen
 * spinner position is stored under the key lang in the LangSetting preferences and pushed into the
 * shared Lang instance, and a posted task restores the saved choice once onCreate has finished.
 */
package com.brilavio.envgroup;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private ImageView route,bus,location,news,call,contact;
    private Spinner spinnerLang;
    private boolean locationEnable;

    /**
     * sp is assigned in createLangData, after initInstances has registered the spinner listener
     * that uses it; this works because selection callbacks arrive on later main-thread passes,
     * after onCreate returns.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private int lang_id;

    private ArrayList<String> langArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initInstances();
        createLangData();
    }

    private void createLangData()
    {
        sp = getSharedPreferences("LangSetting",MODE_PRIVATE);
        // With nothing saved, the default 0 selects THAI; the stored value is a spinner position,
        // so it stays valid only while langArray keeps THAI at index 0 and ENG at index 1.
        lang_id = sp.getInt("lang", 0);

        langArray.add("THAI");
        langArray.add("ENG");
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, langArray);
        spinnerLang.setAdapter(spinnerArrayAdapter);
    }

    private void initInstances() {

        // Log the signing certificate hash
        try{
            PackageInfo info = getPackageManager().getPackageInfo("com.brilavio.envgroup",
                    PackageManager.GET_SIGNATURES);
            // Each signing certificate is hashed on its own and logged in Base64; a missing
            // package or digest algorithm is ignored so the view setup below still runs.
            for (Signature signature: info.signatures){
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        }catch (PackageManager.NameNotFoundException e){

        }catch (NoSuchAlgorithmException e){

        }

        toolbar =(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        route = (ImageView)findViewById(R.id.route);
        bus = (ImageView)findViewById(R.id.bus);
        location = (ImageView)findViewById(R.id.location);
        news = (ImageView)findViewById(R.id.news);
        call = (ImageView)findViewById(R.id.call);
        contact = (ImageView)findViewById(R.id.contact);

        route.setOnClickListener(this);
        bus.setOnClickListener(this);
        location.setOnClickListener(this);
        news.setOnClickListener(this);
        call.setOnClickListener(this);
        contact.setOnClickListener(this);

        spinnerLang = (Spinner) findViewById(R.id.spinner_lang);
        spinnerLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println(langArray.get(position));
                editor = sp.edit();
                // Position 0 sets the language to th and any other position to en; both branches
                // save the position itself, so reopening the screen selects the same row.
                if (position==0){
                    Lang.getInstance().setLang("th");
                    editor.putInt("lang", position);
                    editor.apply();
                }
                else {
                    Lang.getInstance().setLang("en");
                    editor.putInt("lang", position);
                    editor.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Posting with zero delay runs the selection after onCreate returns, by which time
        // createLangData has read lang_id; setSelection then fires the listener above, which
        // reapplies the saved language to Lang and writes back the same value.
        spinnerLang.postDelayed(new Runnable() {
            @Override
            public void run() {
                spinnerLang.setSelection(lang_id,true);
            }
        }, 0);
    }

    @Override
    public void onClick(View view) {
        // All six ImageViews share this handler and are told apart by their ids; route, bus,
        // location, news and contact each start one activity.
        switch (view.getId())
        {
            case  R.id.route:{
                Intent intent = new Intent(MainActivity.this, RouteActivity.class);
                startActivity(intent);
                break;
            }
            case  R.id.bus:{

                Intent intent = new Intent(MainActivity.this, BusActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.location:{
                Intent intent = new Intent(MainActivity.this, LocationCategoryActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.news:{
                Intent intent = new Intent(MainActivity.this, NewsActivity.class);
                startActivity(intent);
                break;
            }

            case  R.id.call:{
                // From API 23 the CALL_PHONE permission is requested at run time through Dexter
                // and the dialer opens only once it is granted, while a denial shows a Thai toast
                // instead; older versions go straight to the dialer.
                if (Build.VERSION.SDK_INT >= 23) {
                    Dexter.withActivity(this)
                            .withPermission(Manifest.permission.CALL_PHONE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {

                                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:025550100")));
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {
                                    Toast.makeText(getApplicationContext(), "กรุณา เปิด การเข้าถึงการโทรของคุณก่อนใช้งาน", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest r, final PermissionToken token) {
                                    // Continuing the token moves Dexter on to the system
                                    // permission prompt without showing a custom explanation
                                    // first.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }
                else
                {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:025550100")));
                }


                break;
            }
            case  R.id.contact:{

                Intent intent = new Intent(MainActivity.this, ContactActivity.class);
                startActivity(intent);

                break;
            }


        }
    }
}
