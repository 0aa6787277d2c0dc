package com.jr.gamecenter.activity;

import android.os.Bundle;

import com.jr.gamecenter.candy.CandyShelfView;
import com.jr.gamecenter.list.SectionListController;

public class CandyShelfActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CandyShelfView shelfView = new CandyShelfView(this, -1);
        // A missing channelId gives 0. A missing channelName gives a null title, which leaves the
        // bar title blank.
        int id = getIntent().getIntExtra("channelId", 0);
        String tag = getIntent().getStringExtra("channelName");
        String entryPath = getIntent().getStringExtra("EXTRA_ENTRYPATH");
        setTitle(tag);

        shelfView.setDataSource(new SectionListController(id, entryPath));
        // The summary gets level 2 and the channel id, alongside the same entry path given to the
        // controller.
        shelfView.setSummary(entryPath, 2, id);

        addContent(shelfView);
    }
}
