/*
 * Shows the stops of one vehicle. It reads vehicle_no and vehicle_id from the launching Intent's
 * extras and shows the plate in a header. It then asks the remote service for that vehicle's stop
 * track in the current language. When the reply is OK and lists at least one stop, it fills a
 * RecyclerView with a BusListAdapter. onCreate sets the layout before calling setUpToolbar and
 * setUpView, because both look up views in that layout and setUpView also starts the request.
 */
package com.brilavio.envgroup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusListActivity extends AppCompatActivity {

    private String vehicle_id;
    private String vehicle_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_list);
        setUpToolbar();
        setUpView();
    }

    private void setUpToolbar() {
        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Any language code other than "th" gets the English title.
            if (Lang.getInstance().getLang().equals("th")) {
                toolbar.setTitle("เส้นทางรถบัส");
            } else {
                toolbar.setTitle("Bus Route");
            }
            setSupportActionBar(toolbar);
            // getSupportActionBar is not null here, because setSupportActionBar has just been
            // given the toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen and returns to the one below it. The call still goes
        // on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void setUpView() {

        // Each extra is read in its own try block. A missing extra, or a missing extras bundle,
        // leaves that field null and does not stop the screen from loading.
        try {
            vehicle_no = getIntent().getExtras().getString("vehicle_no");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            vehicle_id = getIntent().getExtras().getString("vehicle_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView vehicle_no_txt = (TextView) findViewById(R.id.vehicle_no);
        vehicle_no_txt.setText("ทะเบียน " + vehicle_no);

        callBusList();

    }

    private void callBusList() {
        // The request runs asynchronously. Retrofit on Android calls this callback on the main
        // thread, which allows the views to be changed inside it.
        BrilavioManager.getInstance().getService().busStopTrack(vehicle_id, Lang.getInstance().getLang()).enqueue(new Callback<BusStopData>() {
            @Override
            public void onResponse(Call<BusStopData> call, Response<BusStopData> response) {

                // body() is null when the HTTP response is not successful, so nothing is shown in
                // that case.
                if (response.body() != null) {
                    if (response.body().getStatusdesc().equals("OK")) {
                        // If the list is empty, no adapter is set and the list area stays blank.
                        if (response.body().getBusstop_list().size() > 0) {
                            ArrayList<BusStopData.BusstopListBean> items = response.body().getBusstop_list();
                            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.bus_list_recyclerview);
                            // The layout manager is set before the adapter, so the RecyclerView
                            // can lay out rows as soon as it has data.
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(mLayoutManager);
                            BusListAdapter mAdapter = new BusListAdapter(BusListActivity.this, items);
                            recyclerView.setAdapter(mAdapter);


                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<BusStopData> call, Throwable t) {
                // A network failure is only printed to standard output, and the screen keeps just
                // its header.
                System.out.println("fail");
            }
        });


    }
}
