/*
 * Applies the result of a song deletion on the UI thread: what 1 means success, and any other
 * value means failure.
 */
package com.valteno.toys.singsong;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.Toast;

final class DeleteSongHandler extends Handler {
	
	private final AdapterView.AdapterContextMenuInfo menuInfo;
	private final SharedPreferences preferences;
	final MySongListActivity songListActivity;
	
	DeleteSongHandler(MySongListActivity songListActivity, SharedPreferences preferences,
			AdapterView.AdapterContextMenuInfo menuInfo) {
		this.songListActivity = songListActivity;
		this.preferences = preferences;
		this.menuInfo = menuInfo;
	}
	
	public final void handleMessage(Message msg){
		
		if(msg.what==1){
			if(preferences!=null){
				// A missing count defaults to 0; a stored 5 becomes 4.
				int songCount=preferences.getInt("songCount",0);
				
				SharedPreferences.Editor editor=preferences.edit();
				editor.putInt("songCount", songCount-1);
				editor.commit();
			}
			
			// The menu position is one above the list index, so position 3 removes mArrayList
			// entry 2.
			songListActivity.mArrayList.remove(menuInfo.position-1);
			// notifyDataSetChanged follows the removal so the list redraws without the deleted
			// row.
			songListActivity.listItemAdapter.notifyDataSetChanged();
			Toast.makeText(songListActivity.self,R.string.fav_delete_success, Toast.LENGTH_SHORT).show();
			
		}else{
			Toast.makeText(songListActivity.self,R.string.fav_delete_failed,Toast.LENGTH_SHORT).show();
		}
	}
}
