/*
 * Dialog for the comment screen that consumes the first Back press itself, so the default Back
 * handling does not run for it.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class BackKeyDialog2 extends Dialog {
	final CommentViewActivity activity;

	BackKeyDialog2(CommentViewActivity activityPara, Context context){
		super(context);
		activity = activityPara;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event){
		// Only the first press, with repeat count 0, is consumed. Repeats and all other keys reach
		// Dialog's own handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
}
