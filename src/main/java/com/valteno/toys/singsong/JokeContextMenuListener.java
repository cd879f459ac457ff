/*
 * Builds the long-press menu for the joke list: a title, then delete, ban-device and cancel
 * entries, all in one menu group.
 */
package com.valteno.toys.singsong;

import android.view.ContextMenu;
import android.view.View;

final class JokeContextMenuListener implements View.OnCreateContextMenuListener {

	final UserJokeListActivity jokeListActivity;

	JokeContextMenuListener(UserJokeListActivity v) {
		jokeListActivity = v;
	}

	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.my_joke_context_admin_menu_title);
		// Each CONTEXT_MENU_* constant serves as both item id and order, so the entries sort by
		// those values and not by the order of these add calls.
		menu.add(UserJokeListActivity.SONG_MUNU_GROUP_ID,
				UserJokeListActivity.CONTEXT_MENU_DELETE, UserJokeListActivity.CONTEXT_MENU_DELETE, R.string.my_fav_joke_memu_del_title);
		menu.add(UserJokeListActivity.SONG_MUNU_GROUP_ID,
				UserJokeListActivity.CONTEXT_MENU_BAN_DEVICE, UserJokeListActivity.CONTEXT_MENU_BAN_DEVICE,
				R.string.context_menu_ban_device);
		// Cancel is a normal entry with its own id, so whatever handles menu selections has to
		// recognise it.
		menu.add(UserJokeListActivity.SONG_MUNU_GROUP_ID,
				UserJokeListActivity.CONTEXT_MENU_CANCEL, UserJokeListActivity.CONTEXT_MENU_CANCEL, R.string.context_menu_cancel);

	}
}
