/*
 * Shows a search box and seven category tiles, and turns each action into the launch of another
 * screen. The buildings tile starts LocationActivity, and the food, shop, bank, sport, hospital
 * and gate tiles start FacilityActivity. Each tile passes an id and a title chosen from the Lang
 * singleton's current language. Submitting a query starts SearchActivity with the typed text.
 * During creation, the tile images are swapped for the _eng drawables when the language is "en",
 * and the toolbar title is set to match the language.
 */
package com.brilavio.envgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

public class LocationCategoryActivity extends BaseActivity implements SearchView.OnQueryTextListener{

    /**
     * Clickable tile containers, one per category; each gets its own listener in onCreate.
     */
    private View builder, food, shop, bank, sport, hospital, gate;
    private RecyclerView recyclerview;
    private SearchView searchView;
    /**
     * Icons inside the tiles; they are looked up only when the language is "en", so they stay null
     * otherwise.
     */
    private ImageView builder_img, food_img, shop_img, bank_img, sport_img,hospital_img,gate_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_category);
        searchView = (SearchView) findViewById(R.id.search_view);
        // This activity handles submit and change events itself, through the two SearchView
        // callbacks below.
        searchView.setOnQueryTextListener(this);
        builder = findViewById(R.id.builder);
        builder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationCategoryActivity.this, LocationActivity.class);
                // The id extra is 1 for buildings; the food, shop, bank, sport, hospital and gate
                // tiles send 2 through 7 in that order.
                intent.putExtra("id", 1);
                // Any language value other than "en" gets the Thai title.
                if(Lang.getInstance().getLang().equals("en")){
                    intent.putExtra("title","Buildings");
                }else{
                    intent.putExtra("title","ตึกและอาคารเรียน");
                }

                startActivity(intent);
            }
        });

        food = findViewById(R.id.food);
        food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the buildings tile, this tile and the other five open FacilityActivity,
                // which receives the same id and title extras.
                Intent intent = new Intent(LocationCategoryActivity.this, FacilityActivity.class);
                intent.putExtra("id", 2);
                if(Lang.getInstance().getLang().equals("en")){
                    intent.putExtra("title","Restaurant");
                }else{
                    intent.putExtra("title","ร้านอาหาร");
                }
                startActivity(intent);
            }
        });


        shop = findViewById(R.id.shop);
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationCategoryActivity.this, FacilityActivity.class);
                intent.putExtra("id", 3);
                if(Lang.getInstance().getLang().equals("en")){
                    intent.putExtra("title","Shop");
                }else{
                    intent.putExtra("title","ร้านค้า");
                }
                startActivity(intent);
            }
        });


        bank = findViewById(R.id.bank);
        bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationCategoryActivity.this, FacilityActivity.class);
                intent.putExtra("id", 4);
                if(Lang.getInstance().getLang().equals("en")){
                    intent.putExtra("title","Bank & ATM");
                }else{
                    intent.putExtra("title","ธนาคารและตู้ ATM");
                }

                startActivity(intent);
            }
        });



        sport = findViewById(R.id.sport);
        sport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationCategoryActivity.this, FacilityActivity.class);
                intent.putExtra("id", 5);
                if(Lang.getInstance().getLang().equals("en")){
                    intent.putExtra("title","Stadium");
                }else{
                    intent.putExtra("title","สนามกีฬา");
                }
                startActivity(intent);
            }
        });



        hospital = findViewById(R.id.hospital);
        hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationCategoryActivity.this, FacilityActivity.class);
                intent.putExtra("id", 6);
                if(Lang.getInstance().getLang().equals("en")){
                    intent.putExtra("title","Hospital");
                }else{
                    intent.putExtra("title","สถานพยาบาล");
                }
                startActivity(intent);
            }
        });


      gate =  findViewById(R.id.gate);
        gate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationCategoryActivity.this, FacilityActivity.class);
                intent.putExtra("id", 7);
                if(Lang.getInstance().getLang().equals("en")){
                    intent.putExtra("title","Gate");
                }else{
                    intent.putExtra("title","ประตูเข้า-ออก");
                }
                startActivity(intent);
            }
        });


// Only the English case touches the icons; for other languages, whatever images the views already
// have are left in place.
if(Lang.getInstance().getLang().equals("en")){
    builder_img = (ImageView) findViewById(R.id.builder_img);
    food_img = (ImageView) findViewById(R.id.food_img);
    shop_img = (ImageView) findViewById(R.id.shop_img);
    bank_img = (ImageView) findViewById(R.id.bank_img);
    sport_img = (ImageView) findViewById(R.id.sport_img);
    hospital_img = (ImageView) findViewById(R.id.hospital_img);
    gate_img = (ImageView) findViewById(R.id.gate_img);

    builder_img.setImageResource(R.drawable.icon_building_eng);
    food_img.setImageResource(R.drawable.icon_food_eng);
    shop_img.setImageResource(R.drawable.icon_shop_eng);
    bank_img.setImageResource(R.drawable.icon_bank_eng);
    sport_img.setImageResource(R.drawable.icon_sport_eng);
    hospital_img.setImageResource(R.drawable.icon_hospital_eng);
    gate_img.setImageResource(R.drawable.icon_gate_eng);

}

        // Runs after setContentView because it looks up the toolbar inside the inflated layout.
        setUpToolbar();
    }

    private void setUpToolbar(){

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null){
            // The toolbar tests for "th" while the tiles test for "en", so a language value that
            // is neither gives Thai tile titles under an English toolbar title.
            if(Lang.getInstance().getLang().equals("th")){
                toolbar.setTitle("ค้นหาอาคารและสถานที่");
            }else{
                toolbar.setTitle("Search Location");
            }

            // The toolbar becomes the action bar here, which is what makes getSupportActionBar
            // non-null for the next two calls.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // The query is passed unchanged under the "search_text" extra.
        Intent intent = new Intent(LocationCategoryActivity.this, SearchActivity.class);
        intent.putExtra("search_text", query);
        startActivity(intent);


        // Returning false tells SearchView the submit was not fully handled, so it also performs
        // its default submit action.
        return false;
    }



    @Override
    public boolean onQueryTextChange(String newText) {
        // Nothing happens while typing; only a submitted query leads anywhere.
        return false;
    }
}
