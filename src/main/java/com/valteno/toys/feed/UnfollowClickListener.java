/*
 * Handles a tap on a row's unfollow area: it reads the row's userId and starts FollowRequestTask
 * on a new thread, and the result comes back through a FollowResultHandler2 bound to the tapped
 * row.
 */
package com.valteno.toys.feed;

import android.view.View;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class UnfollowClickListener implements android.view.View.OnClickListener {
	final FollowerAdapter owner;
    private final int position;

	UnfollowClickListener(final FollowerAdapter followerAdapter, final int position) {
		this.owner = followerAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
        // currentUserState is the user id FollowerAdapter read during its last getView; -1 shows
        // the not-registered toast and sends no request.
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
                // The handler is given the clicked view's parent so it can update that row, and it
                // is created on the UI thread so it handles its messages there.
                final FollowResultHandler2 resultHandler = new FollowResultHandler2(owner, (View) view.getParent());
                new Thread(new FollowRequestTask(owner, userId, resultHandler)).start();
        	}
        }
	}
}
