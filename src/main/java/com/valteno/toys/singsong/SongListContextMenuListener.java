/*
 * Builds the long-press menu for the song list: a title, a delete entry and a cancel-labelled
 * entry, both in the ITEM_ALL group with ids taken from MySongListActivity.
 */
package com.valteno.toys.singsong;

import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;

final class SongListContextMenuListener implements OnCreateContextMenuListener {

	final MySongListActivity activity;	

	SongListContextMenuListener(MySongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		
		menu.setHeaderTitle(R.string.my_joke_context_menu_title);		

		menu.add(MySongListActivity.ITEM_ALL, MySongListActivity.ITEM_DELETE, Menu.NONE, R.string.my_fav_joke_memu_del_title);
		
		// Order 99 keeps this entry after the delete entry, which uses Menu.NONE order.
		menu.add(MySongListActivity.ITEM_ALL, MySongListActivity.ITEM_REPORT, 99, R.string.context_menu_cancel);		

	}

}
