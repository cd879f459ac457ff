/*
 * Key listener for the group list's progress dialog that cancels the dialog on any key event,
 * whether key down or key up.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class GroupListCancelKeyListener implements DialogInterface.OnKeyListener {

	final GroupListView groupListView;

	private final ProgressDialog progressDialog;

	GroupListCancelKeyListener(GroupListView groupListView, ProgressDialog progressDialog) {
		this.groupListView = groupListView;
		this.progressDialog = progressDialog;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		progressDialog.cancel();
		// Returning false leaves the key unconsumed, so the dialog's default key handling still
		// runs after the cancel.
		return false;
	}

}
