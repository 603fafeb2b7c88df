package com.brilavio.envgroup;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the facilities of one type, with a search box that filters the list as the user types. It
 * expects the "id" (facility type, 2 to 7) and "title" extras from LocationCategoryActivity.
 */
public class FacilityActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    private RecyclerView recyclerview;
    private FacilityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerview = setUpList(this);

        int id = getIntent().getExtras().getInt("id");
        BrilavioManager.getInstance().getService().getFacilityByType(id, Lang.getInstance().getLang()).enqueue(new Callback<FacilityData>() {
            @Override
            public void onResponse(Call<FacilityData> call, Response<FacilityData> response) {
                if (response.body() != null && response.body().getStatuscode() == 0) {
                    adapter = new FacilityAdapter(FacilityActivity.this, response.body().getFacility_list());
                    recyclerview.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<FacilityData> call, Throwable t) {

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
