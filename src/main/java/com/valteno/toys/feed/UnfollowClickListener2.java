/*
 * Handles a tap on a follower row's unfollow area, whose meaning depends on the list mode. A
 * signed-out user gets a toast. In mode 3 the area is the send-gift action and asks for
 * confirmation. Otherwise the row switches back to the follow area at once, and UnfollowTask
 * removes the follow on a new thread while UnfollowResultHandler reports the result.
 */
package com.valteno.toys.feed;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class UnfollowClickListener2 implements View.OnClickListener {
	final FollowerAdapter2 owner;
    private final int position;
    private final View itemView;

	UnfollowClickListener2(FollowerAdapter2 followeradapter2, int i, View view)
	{
		owner = followeradapter2;
		position = i;
		itemView = view;

	}

	public final void onClick(View v)
	{
		String targetUserId = "";
        if (owner.currentUserId == -1) {
            Toast.makeText(owner.context, R.string.toast_for_you_not_reg_follow, Toast.LENGTH_SHORT).show();
        }else if (owner.listMode==3) {
         	new AlertDialog.Builder(owner.context)
                 .setTitle(owner.context.getText(R.string.suggestion))
                 .setMessage(owner.context.getText(R.string.tool_type_send_by_click))
                 .setPositiveButton(owner.context.getText(R.string.confirm), new GiftConfirmListener(this,position))
                 .setNegativeButton(owner.context.getText(R.string.cancel), new GiftCancelListener(this))
                 .show();
        }else {
            if (owner.items.get(position).get("userId") != null)
                targetUserId = owner.items.get(position).get("userId").toString();
            itemView.findViewById(R.id.follow_area).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.unfollow_area).setVisibility(View.GONE);
            // The handler is built here on the UI thread, so its toast and preference update run
            // there.
            Handler handler = new UnfollowResultHandler(owner);
            (new Thread(new UnfollowTask(owner, targetUserId, handler))).start();
        }
	}

}
