/*
 * Reads the search text from the intent, sends it with the current language to getFacilityByName,
 * and fills the list when the reply arrives. The request is enqueued before the toolbar is set up.
 * Because the reply comes back later through the callback, the toolbar title is in place before
 * any results are shown.
 */
package com.brilavio.envgroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the facilities whose name matches the search text passed in the intent.
 */
public class SearchActivity extends BaseActivity {

    private RecyclerView recyclerview;
    /**
     * Replaced wholesale by the response list, not appended to.
     */
    ArrayList<FacilityData.FacilityListBean> data = new ArrayList<>();
    private FacilityAdapter adapter;
    private String search_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        recyclerview = (RecyclerView) findViewById(R.id.location_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);

        try {
            // With no extras the exception is caught and search_text stays null, and that null is
            // used for both the query and the title.
            search_text = getIntent().getExtras().getString("search_text");
        } catch (Exception e) {
            e.printStackTrace();
        }


        Call<FacilityData> call = BrilavioManager.getInstance().getService().getFacilityByName(search_text, Lang.getInstance().getLang());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, so the RecyclerView can be touched here.
        call.enqueue(new Callback<FacilityData>() {
            @Override
            public void onResponse(Call<FacilityData> call, Response<FacilityData> response) {
                // The list is filled only for status "OK". Other statuses and network failures
                // leave the screen empty with no message, as does an error status with no body.
                if (response.body() != null && response.body().getStatusdesc().equals("OK")) {
                    data = response.body().getFacility_list();
                    // Each successful reply builds a fresh adapter over the returned list.
                    adapter = new FacilityAdapter(SearchActivity.this,data);
                    recyclerview.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<FacilityData> call, Throwable t) {

            }
        });

        setUpToolbar();
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            try {
                toolbar.setTitle(search_text);
            }catch (Exception e){
                e.printStackTrace();
            }
            setSupportActionBar(toolbar);
            // Safe to dereference only because setSupportActionBar has just installed the toolbar
            // as the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

}
