package com.brilavio.envgroup;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the buildings, with a search box that filters the list as the user types. It expects the
 * "title" extra from LocationCategoryActivity.
 */
public class LocationActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    private RecyclerView recyclerview;
    private LocationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerview = setUpList(this);

        BrilavioManager.getInstance().getService().getBuilder(Lang.getInstance().getLang()).enqueue(new Callback<BuilderData>() {
            @Override
            public void onResponse(Call<BuilderData> call, Response<BuilderData> response) {
                if (response.body() != null && response.body().getStatuscode() == 0) {
                    adapter = new LocationAdapter(LocationActivity.this, response.body().getBuilding_list());
                    recyclerview.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<BuilderData> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the list arrives there is nothing to filter.
        if (adapter != null) {
            adapter.filter(newText);
        }
        return true;
    }
}
