/*
 * Passes a tap on a song list row to the activity's doJokeItemClicked with the tapped row view;
 * the position and id arguments are ignored.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.AdapterView;

final class SongItemClickListener implements AdapterView.OnItemClickListener {
    final SongListLoadHandler listHandler;

    SongItemClickListener(SongListLoadHandler listHandler) {
        this.listHandler = listHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        listHandler.activity.doJokeItemClicked(arg1);
    }
}
