/*
 * Dialog that consumes the first Back key press (repeat count 0) so Back does not dismiss it,
 * while repeats of a held Back and all other keys go to normal Dialog handling.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class RecordingDialog extends Dialog {
	RecordingDialog(CommentReplyViewActivity abAct, Context context) {
		super(context);
		activity = abAct;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ? true : super.onKeyDown(keyCode, event);
	}

	final CommentReplyViewActivity activity;
}
