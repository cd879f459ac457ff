package com.valteno.toys.singsong.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valteno.toys.singsong.R;

/**
 * AlertDialog.Builder of the app: its setters return it, so applyDefaultStyle can be chained.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

	public AlertDialogBuilder(Context context) {
		super(context);
	}

	/**
	 * Gives the dialog the app icon.
	 */
	public AlertDialogBuilder applyDefaultStyle() {
		// This takes effect only if it is called before create() or show().
		setIcon(R.drawable.icon);
		return this;
	}

	/**
	 * These overrides narrow the return type, so a chain can go on to applyDefaultStyle. Only
	 * title, message and positive button are narrowed. Other setters return a plain
	 * AlertDialog.Builder.
	 */
	@Override
	public AlertDialogBuilder setTitle(CharSequence title) {
		super.setTitle(title);
		return this;
	}

	@Override
	public AlertDialogBuilder setMessage(CharSequence message) {
		super.setMessage(message);
		return this;
	}

	@Override
	public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		super.setPositiveButton(text, listener);
		return this;
	}
}
