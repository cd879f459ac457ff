/*
 * Builds the long-press menu for thread messages: a header title and three items, delete, copy and
 * cancel, all in group MENU_NONE.
 */
package com.valteno.toys.singsong;

import android.view.ContextMenu;
import android.view.View;

final class ThreadContextMenuListener implements View.OnCreateContextMenuListener {
	
	final SingleThreadMessageViewActivity activity;
	
	ThreadContextMenuListener(SingleThreadMessageViewActivity a) {
		activity = a;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.my_joke_context_menu_title);
		// The order values 0, 50 and 99 put delete first, copy second and cancel last. The cancel
		// entry uses MENU_NONE as its item id.
		menu.add(SingleThreadMessageViewActivity.MENU_NONE, SingleThreadMessageViewActivity.MENU_DELETE, 0, R.string.my_fav_joke_memu_del_title);
		menu.add(SingleThreadMessageViewActivity.MENU_NONE, SingleThreadMessageViewActivity.MENU_COPY, 50, R.string.copy_message_item);
		menu.add(SingleThreadMessageViewActivity.MENU_NONE, SingleThreadMessageViewActivity.MENU_NONE, 99, R.string.context_menu_cancel);
	}

}
