/*
 * Shows three horizontal lists that all use one adapter, so they display the same items, and a
 * data change on it shows in all three.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.devsmart.android.ui.HorizontalListView;

public class RecommendationActivity extends NbbBaseActivity {
    static String[] sampleTexts = new String[]{"Text #1", "Text #2", "Text #3"};

    /**
     * Built during field initialisation with this activity, before onCreate runs.
     */
    private BaseAdapter adapter = new RecommendationAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listviewdemo);
        ((HorizontalListView) findViewById(R.id.listview)).setAdapter(adapter);
        ((HorizontalListView) findViewById(R.id.listview2)).setAdapter(adapter);
        ((HorizontalListView) findViewById(R.id.listview3)).setAdapter(adapter);
    }

}
