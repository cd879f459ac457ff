package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.valteno.toys.api.ServerHelper;

/**
 * Opens the Taobao buying page in the web reader; the page is served by the app's server.
 */
final class TaobaoClickListener implements OnClickListener {

	final BankView bankView;

	TaobaoClickListener(BankView bankView) {
		this.bankView = bankView;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(bankView.activityRef, WebViewReader.class);
		// The page path is appended with no separator, so the server url must end with "/".
		i.putExtra("url", ServerHelper.getServerUrl(bankView.activityRef) + "media/web/taobao.html");
		bankView.startActivity(i);
	}
}
