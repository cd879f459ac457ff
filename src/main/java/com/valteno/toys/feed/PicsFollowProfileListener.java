/*
 * On click, opens the profile of the user who posted followed photos by passing userId as an extra
 * to UserProfileActivity. A userId of 0 or less shows the not-registered toast instead. Any
 * exception raised while doing either is caught and printed rather than thrown.
 */
package com.valteno.toys.feed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.UserProfileActivity;

final class PicsFollowProfileListener implements View.OnClickListener {

	PicsFollowProfileListener(JokeListAdapter adapter, int id) {
		super();
		this.adapter = adapter;
		this.userId = id;
	}

	final JokeListAdapter adapter;
	private final int userId;

	@Override
	public final void onClick(View v) {

		try {
			if (userId <= 0) {
				Toast.makeText(adapter.context, adapter.context.getText(R.string.toast_for_user_not_reg),
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(adapter.context, UserProfileActivity.class);
				intent.putExtra("userId", userId);
				adapter.context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
