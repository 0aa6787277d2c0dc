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
        String channelName = getIntent().getStringExtra("channelName");
        String entryPath = getIntent().getStringExtra("EXTRA_ENTRYPATH");
        setTitle(channelName);

        shelfView.setDataSource(new SectionListController(id, entryPath));
        // The shelf's entry path gets category 2 and the channel id, after the same entry path
        // given to the controller.
        shelfView.setEntryPath(entryPath, 2, id);

        addContent(shelfView);
    }
}
