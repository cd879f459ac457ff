/*
 * Starts SongPlayerAndRecorderActivity for the tapped song. It passes the song's file path as URI
 * and a search url built from its title as LYRICS_WEB_URL.
 */
package com.welneto.yaamp;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the accompaniment player and recorder for the chosen song, with its lyrics search page.
 */
final class SongItemClickListener implements AdapterView.OnItemClickListener {
    final YaampActivity activity;
    private final Context context;

    SongItemClickListener(YaampActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes list positions match cursor rows; the title comes from the row the cursor is
        // moved to.
        activity.cursor.moveToPosition(position);
        String title = activity.cursor.getString(activity.cursor
                .getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
        Intent intent = new Intent(context, SongPlayerAndRecorderActivity.class);
        // filePaths is keyed by the same list position, boxed as an Integer.
        intent.putExtra("URI", activity.filePaths.get(Integer.valueOf(position)));
        intent.putExtra("LYRICS_WEB_URL", YaampActivity.buildSearchUrl(title));
        activity.startActivity(intent);
    }
}
