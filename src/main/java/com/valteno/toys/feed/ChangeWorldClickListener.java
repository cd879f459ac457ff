/*
 * Starts a direct world change from the dialog's confirm button. It shows a spinner, then runs
 * ChangeWorldRequestTask on a new thread, whose reply reaches a ChangeWorldResultHandler that can
 * close both the spinner and the choice dialog.
 */
package com.valteno.toys.feed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.valteno.toys.singsong.R;

final class ChangeWorldClickListener implements View.OnClickListener{
	final MyZoneAdapter adapter;
	private final int position;
	private final Dialog dialog;
	ChangeWorldClickListener(MyZoneAdapter adapter, Dialog dialog, int position){
		this.adapter=adapter;
		this.dialog=dialog;
		this.position=position;
	}

	@Override
	public final void onClick(View v) {
		ProgressDialog progressDialog = new ProgressDialog(adapter.context, R.style.LodingDialog);
		progressDialog.show();
		// Set after show, because the progress dialog builds its own layout when first shown and
		// would replace one set earlier.
		progressDialog.setContentView(R.layout.nbb_progress_dialog);
		progressDialog.setOnKeyListener(new ChangeWorldKeyListener(this, progressDialog));

		ChangeWorldResultHandler resultHandler = new ChangeWorldResultHandler(this,dialog,progressDialog);
		(new Thread(new ChangeWorldRequestTask(this, position, resultHandler))).start();
	}
}
