package com.brilavio.envgroup;

import android.os.Bundle;

/**
 * The news tile's screen: its toolbar, titled in the current language.
 */
public class NewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setUpToolbar(Lang.getInstance().getLang().equals("th") ? "ข่าวสาร" : "News");
    }
}
