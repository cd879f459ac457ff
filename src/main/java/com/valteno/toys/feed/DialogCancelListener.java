/*
 * Closes the given dialog when its cancel button is tapped; cancel also fires any cancel listener
 * before dismissing.
 */
package com.valteno.toys.feed;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener{
	final MyZoneAdapter adapter;
	private final Dialog dialog;
	DialogCancelListener(MyZoneAdapter adapter, Dialog dialog){
		this.adapter=adapter;
		this.dialog=dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
