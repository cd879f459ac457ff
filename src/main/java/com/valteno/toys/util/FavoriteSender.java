/*
 * Starts a favorite request for the logged-in user on a background thread, or shows a login prompt
 * when no user id is stored.
 */
package com.valteno.toys.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

/**
 * 收藏工具
 */
public final class FavoriteSender {
	Context context;

	/**
	 * @param context
	 *            for Toast communication
	 */
	public FavoriteSender(Context context) {
		super();
		this.context = context;
	}

	/**
	 * add joke to favorite
	 */
	public final void addFavorite(final String jokeId) {
		// Mode 0 opens the loginUser preferences privately; a missing userId reads as -1.
		SharedPreferences userInfo = context.getSharedPreferences(
				"loginUser", 0);
		int userId = -1;
		if (userInfo != null) {
			userId = userInfo.getInt("userId", -1);
		}
		// Only a positive id counts as logged in; zero or negative ids get the must-login toast.
		if (userId > 0) {
			// add to favorite list
			String userIdStr = userId + "";
			Handler progressHandler = new FavoriteHandler(this);
			new Thread(new FavoriteTask(this, jokeId, userIdStr,
					progressHandler)).start();
		} else {
			Toast.makeText(context, R.string.must_login, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
