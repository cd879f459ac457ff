package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens WebViewReader on each click, passing the weibo_url string resource as the url extra.
 */
final class WeiboClickListener implements OnClickListener {

	final MoreLayoutActivity activity;

	WeiboClickListener(MoreLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity.thisActivity, WebViewReader.class);
		// getText returns a CharSequence, so the extra is stored as a CharSequence rather than a
		// String.
		i.putExtra("url", activity.getText(R.string.weibo_url));
		activity.startActivity(i);		
	}

}
