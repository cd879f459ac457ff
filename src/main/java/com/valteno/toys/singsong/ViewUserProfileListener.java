/*
 * Opens UserProfileActivity for the user id held in CommentReplyViewActivity.userId, or shows a
 * not-registered toast when that id is 0 or less.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ViewUserProfileListener implements View.OnClickListener {
	final CommentReplyViewActivity commentReplyView;

	ViewUserProfileListener(CommentReplyViewActivity v) {
		commentReplyView = v;
	}

	public final void onClick(View v) {
		Integer.parseInt(commentReplyView.activityContext.getWorldId());

		try {

			Integer userId = commentReplyView.userId;

			// A userId of 0 or less means the user is not registered, so a toast is shown.
			if (userId <= 0) {
				Toast.makeText(commentReplyView.activityContext,
						commentReplyView.getText(R.string.toast_for_user_not_reg),
						Toast.LENGTH_SHORT).show();
			} else {
				// The id is converted to a plain int and passed as the "userId" extra.
				int ui = Integer.parseInt(userId.toString());
				Intent i = new Intent(commentReplyView.activityContext, UserProfileActivity.class);
				i.putExtra("userId", ui);
				commentReplyView.startActivity(i);
			}
		} catch (Exception e) {
			// Any exception inside the try, such as unboxing a null userId, is printed, and the
			// click does nothing else.
			e.printStackTrace();
		}
	}
}
