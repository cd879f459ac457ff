/*
 * A plain dialog that ignores Back, so it closes only through its buttons or code.
 */
package com.valteno.toys.feed;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class BackBlockingDialog extends Dialog{
	final MyZoneAdapter adapter;
	BackBlockingDialog(MyZoneAdapter adapter, Context context){
		super(context);
		this.adapter=adapter;
	}
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the first press before Dialog handles it; other keys take the
		// default path.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
