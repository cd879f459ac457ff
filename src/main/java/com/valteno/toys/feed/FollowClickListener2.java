/*
 * Handles a tap on a follower row's follow area. For a signed-in user it starts a FollowTask on a
 * new thread for that row's user and switches the row to its unfollow area at once, without
 * waiting for the server. FollowResultHandler3 later shows the outcome as a toast.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class FollowClickListener2 implements View.OnClickListener
{

	final FollowerAdapter2 owner;
	private final int position;
	private final View itemView;

	FollowClickListener2(FollowerAdapter2 followeradapter2, int i, View view)
	{
		owner = followeradapter2;
		position = i;
		itemView = view;
	}

	public final void onClick(View v)
	{
		   String targetUserId = "";
           // The code treats a currentUserId of -1 as no signed-in user; FollowerAdapter2.getView
           // rereads it from UserSession on each bind.
           if (owner.currentUserId == -1)
           {
               Toast.makeText(owner.context, R.string.toast_for_you_not_reg_follow, Toast.LENGTH_SHORT).show();
           } else
           {
               if (owner.items.get(position).get("userId") != null)
                   targetUserId = owner.items.get(position).get("userId").toString();
               if (owner.currentUserId == -1)
                   Toast.makeText(owner.context, owner.context.getText(R.string.toast_for_you_not_reg_follow), Toast.LENGTH_SHORT).show();

               else
               {
                   Handler handler = new FollowResultHandler3(owner);
                   (new Thread(new FollowTask(owner, targetUserId, handler))).start();
                   
               }
               // The row is switched before the server replies, and stays switched until the
               // adapter binds it again.
               itemView.findViewById(R.id.follow_area).setVisibility(View.GONE);
               itemView.findViewById(R.id.unfollow_area).setVisibility(View.VISIBLE);
           }
	}
}
