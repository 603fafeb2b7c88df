package com.brilavio.envgroup;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.SearchView;

/**
 * Base of the screens that set their own toolbar as action bar with the up arrow.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Sets the toolbar, titled title, as action bar with the up arrow.
     */
    protected void setUpToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Shows the list layout of LocationActivity and FacilityActivity, titled by the "title" extra,
     * with the search box handed to listener. Returns the list's RecyclerView.
     */
    protected RecyclerView setUpList(SearchView.OnQueryTextListener listener) {
        setContentView(R.layout.activity_location);
        setUpToolbar(getIntent().getExtras().getString("title"));
        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(listener);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.location_recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        return recyclerview;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
