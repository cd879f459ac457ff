/*
 * Builds the long-press menu for the contact list: a header title plus two items in the activity's
 * menu group, identified by its MENU_ITEM_DELETE and MENU_ITEM_REPORT constants.
 */
package com.valteno.toys.singsong;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

final class ContextMenuListener implements View.OnCreateContextMenuListener {

	// 创建上下文菜单
	final MessageContactListViewActivity messageContactListViewActivity;

	ContextMenuListener(MessageContactListViewActivity messageContactListViewActivity) {
		this.messageContactListViewActivity = messageContactListViewActivity;
	}

	public final void onCreateContextMenu(android.view.ContextMenu menu, android.view.View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.my_joke_context_menu_title);
		menu.add(MessageContactListViewActivity.MENU_GROUP_ID, MessageContactListViewActivity.MENU_ITEM_DELETE, Menu.NONE, R.string.my_fav_joke_memu_del_title);
		// Order 99 sorts this item after the first one, which uses Menu.NONE (0).
		menu.add(MessageContactListViewActivity.MENU_GROUP_ID, MessageContactListViewActivity.MENU_ITEM_REPORT, 99, R.string.context_menu_cancel);
	}

}
