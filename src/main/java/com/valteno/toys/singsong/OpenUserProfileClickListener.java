/*
 * Opens UserProfileActivity for the comment activity's userId. When that id is 0 or less, a
 * not-registered notice is shown instead.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class OpenUserProfileClickListener implements View.OnClickListener {

    final CommentViewActivity activity;

    OpenUserProfileClickListener(CommentViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        // The world id is parsed outside the try block, so a non-numeric value throws out of
        // onClick. Its number is only a starting value that the branch below replaces.
        String USER_ID = activity.activityContext.getWorldId();

        int openUserId = Integer.parseInt(USER_ID);
        try {
            Integer userId = activity.userId;
            // A userId of 0 or less means the user is not registered; then a notice is shown instead.
            if (userId > 0) {
                // The Integer goes through its string form and back, e.g. 57 becomes "57" and then
                // 57, and that is the id put in the intent.
                openUserId = Integer.parseInt(userId.toString());
                Intent intent = new Intent(activity.activityContext,
                        UserProfileActivity.class);
                intent.putExtra("userId", openUserId);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity.activityContext,
                        activity.getText(R.string.toast_for_user_not_reg),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Any failure inside, such as starting the activity, is only printed, and the click
            // has no further effect.
            ex.printStackTrace();
        }
    }

}
