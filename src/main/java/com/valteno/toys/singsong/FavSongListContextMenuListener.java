/*
 * Builds the long-press menu for the favourites list: a title, a delete item with id 3 and a
 * cancel item with id 99, both in group 2.
 */
package com.valteno.toys.singsong;

import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;

final class FavSongListContextMenuListener implements OnCreateContextMenuListener {

	final MyFavSongListActivity activity;	

	FavSongListContextMenuListener(MyFavSongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		
		menu.setHeaderTitle(R.string.my_joke_context_menu_title);		

		menu.add(2, 3, Menu.NONE, R.string.my_fav_joke_memu_del_title);
		
		// Order 99 places cancel after the delete item, which uses Menu.NONE (0).
		menu.add(2, 99, 99, R.string.context_menu_cancel);		

	}

}
