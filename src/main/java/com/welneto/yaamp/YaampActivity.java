/*
 * Lists the device's audio files from the media store, newest first, and lets the user pick one or
 * search. onCreate queries the external audio table and skips rows with an empty file path. It
 * builds a numbered title list for the adapter and a map from row position to file path, both held
 * on this activity, which is handed to the item click listener. The back and search buttons get
 * their own listeners. showSearchDialog builds the keyword prompt, and buildSearchUrl turns a
 * keyword into a search address. The managed cursor is closed in onDestroy.
 */
package com.welneto.yaamp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

import java.util.ArrayList;
import java.util.HashMap;

public class YaampActivity extends Activity {
    Context context;
    ListView listView;
    ArrayAdapter<String> adapter;
    Cursor cursor;
    private final String sortOrder = MediaStore.Audio.Media.DATE_ADDED
            + " DESC";
    private final String[] allColumns = new String[]{"*"};
    private final String[] songColumns = new String[]{
            MediaStore.Audio.AudioColumns._ID,
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.DURATION,
            MediaStore.Audio.AudioColumns.DATA,
            MediaStore.Audio.AudioColumns.ALBUM_ID,
            MediaStore.Audio.AudioColumns.ARTIST};
    /**
     * Keyed by zero-based cursor position, which matches the list index, while the displayed
     * numbers start at 1.
     */
    HashMap<Integer, String> filePaths = new HashMap<Integer, String>();
    ArrayList<String> songTitles = null;
    boolean songsLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        // The no-title feature is requested before setContentView, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.song_accompaniment_list);

        TextView title = ((TextView) findViewById(R.id.title_bar));
        title.setText(this.getText(R.string.song_accompaniment_list_title));

        listView = (ListView) findViewById(R.id.listViewSongsList);
        // 下面是对listview列表的单个item的操作
        listView.setOnItemClickListener(new SongItemClickListener(this, this));
        // songs
        cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                songColumns, MediaStore.Audio.Media.DATA + "<> ''", null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC");
        // The count is read before iterating. An empty result still installs an empty adapter,
        // then shows the no-music toast.
        int count = cursor.getCount();
        songTitles = new ArrayList<String>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Each row becomes "number - title - artist". For example, position 0 with title A and
            // artist B gives "1 - A - B". A null, empty or "<unknown>" artist leaves the last part
            // blank, giving "1 - A - ".
            songTitles.add(new Integer(cursor.getPosition() + 1).toString()
                    + " - "
                    + cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.AudioColumns.TITLE))
                    + " - "
                    + ((cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)) != null)
                    && !cursor
                    .getString(
                            cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST))
                    .equals("")
                    && !cursor
                    .getString(
                            cursor
                                    .getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST))
                    .equals("<unknown>") ? cursor
                    .getString(cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST))
                    : ""));
            // Stores the file path under the same position, so a clicked list index can find its
            // file.
            filePaths.put(new Integer(cursor.getPosition()), cursor
                    .getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)));
            cursor.moveToNext();
        }
        adapter = new ArrayAdapter<String>(context, R.layout.song, songTitles);
        listView.setAdapter(adapter);
        if (count <= 0) {
            Toast.makeText(this, context.getText(R.string.no_music_toast), Toast.LENGTH_LONG)
                    .show();
        }

        findViewById(R.id.back_button).setOnClickListener(new SongListBackListener(this, this));
        findViewById(R.id.search_button).setOnClickListener(new SearchButtonListener(this));
    }

    @Override
    public void onDestroy() {
        // Closes the cursor kept from managedQuery before the activity goes away.
        cursor.close();
        super.onDestroy();
    }

    /**
     * 生成百度知道的搜索地址.
     */
    static String buildSearchUrl(String keyword) {
        // Only spaces are turned into '+'; other characters are appended unchanged, and a null
        // keyword throws a NullPointerException.
        return "http://wapiknow.baidu.com/index?word=" + keyword.replace(' ', '+');
    }

    /**
     * 歌曲搜索时创建的搜索框
     */
    public final void showSearchDialog() {
        // The prompt holds an inline EditText. The confirm listener receives that field to read
        // the keyword, and the cancel listener receives only the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getText(R.string.music_search_title));
        builder.setMessage(getText(R.string.music_search_desc));
        EditText keyWordEdit = new EditText(context);
        builder.setView(keyWordEdit);
        builder.setPositiveButton(getText(R.string.music_search_confirm),
                new SearchConfirmListener(this, keyWordEdit));
        builder.setNegativeButton(getText(R.string.music_search_cancel),
                new SearchCancelListener(this));
        builder.show();
    }
}
