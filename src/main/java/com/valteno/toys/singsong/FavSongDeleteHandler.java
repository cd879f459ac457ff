/*
 * Applies the result of a favourite delete. When what == 1 it decrements the favSongCount stored
 * in preferences, removes the selected row and refreshes the list. Any other value only shows a
 * failure toast.
 */
package com.valteno.toys.singsong;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.Toast;

final class FavSongDeleteHandler extends Handler {
	final MyFavSongListActivity activity;
	
	private final SharedPreferences sPref;
	
	private final AdapterView.AdapterContextMenuInfo info;

	FavSongDeleteHandler(
			MyFavSongListActivity activity,
			SharedPreferences sPref_, AdapterView.AdapterContextMenuInfo info_) {
		this.activity = activity;
		this.sPref = sPref_;
		this.info = info_;
	}

	@Override
	public final void handleMessage(Message msg) {
		int saveResult = msg.what;
		if (saveResult == 1) {
			// Without preferences the row is still removed; only the counter update is skipped.
			if (sPref != null) {						
				int favCount = sPref.getInt(
						"favSongCount", 0);
				SharedPreferences.Editor sEditor = sPref.edit();
				sEditor.putInt("favSongCount", favCount - 1);
				sEditor.commit();
			}		
			// info.position counts the list header, so the row index is one less: position 3
			// removes index 2.
			activity.mArrayList.remove(info.position-1);
			activity.listItemAdapter.notifyDataSetChanged();
			
			Toast.makeText(activity.self, R.string.fav_delete_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.self, R.string.fav_delete_failed, Toast.LENGTH_SHORT).show();
		}			
	}

}
