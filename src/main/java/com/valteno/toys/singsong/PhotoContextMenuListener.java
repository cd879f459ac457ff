/*
 * Builds the long-press menu for a photo with a title, a delete entry (group 1, id 2) and a cancel
 * entry (group 1, id 99, order 99, so it sorts after delete).
 */
package com.valteno.toys.singsong;

import android.view.ContextMenu;
import android.view.View;

final class PhotoContextMenuListener implements View.OnCreateContextMenuListener {

    PhotoContextMenuListener(UserPhotosActivity a) {
        this.activity = a;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.my_joke_context_menu_title);
        menu.add(1, 2, 0, R.string.my_fav_joke_memu_del_title);
        menu.add(1, 99, 99, R.string.context_menu_cancel);
    }
    final UserPhotosActivity activity;
}
