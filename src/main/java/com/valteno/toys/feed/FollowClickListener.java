/*
 * Handles a tap on a row's follow area: it reads the row's userId and starts FollowRunnable on a
 * new thread, and the outcome comes back through a FollowResultHandler bound to the tapped row.
 */
package com.valteno.toys.feed;

import android.view.View;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class FollowClickListener implements android.view.View.OnClickListener {
	final FollowerAdapter owner;
    private final int position;

	FollowClickListener(final FollowerAdapter followerAdapter, final int position) {
		this.owner = followerAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
        // currentUserState is the user id FollowerAdapter read from UserSession during its last
        // getView; -1 gets the not-registered toast and sends no request.
        if (owner.currentUserState == -1) {
            Toast.makeText(owner.context, R.string.toast_for_you_not_reg_follow,
                Toast.LENGTH_SHORT).show();
        } else {
        	String userId = "";
        	
        	// The target id defaults to "" when the row has no userId.
        	if (owner.items.get(position).get("userId") != null)
        		userId = owner.items.get(position).get("userId").toString();
        	
        	if (owner.currentUserState == -1) {
	        	Toast.makeText(owner.context, owner.context.getText(R.string.toast_for_you_not_reg_follow),
	    		        Toast.LENGTH_SHORT).show();
        	} else {
                // The handler gets the clicked view's parent so that on success it can swap the
                // follow and unfollow areas in that row. It is created here on the UI thread, so
                // its messages are handled there.
                final FollowResultHandler resultHandler = new FollowResultHandler(owner, (View) view.getParent());
                new Thread(new FollowRunnable(owner, userId, resultHandler)).start();
        	}
        }
	}
}
