/*
 * Click handler that closes the FollowWeixinView screen by calling finish, ignoring which view was
 * clicked.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class FollowWeixinCloseListener implements View.OnClickListener {

	final FollowWeixinView followWeixinView;

	FollowWeixinCloseListener(FollowWeixinView followWeixinView) {
		this.followWeixinView = followWeixinView;
	}

	public final void onClick(View arg0) {
		followWeixinView.finish();
	}
}
