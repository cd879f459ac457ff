/*
 * Opens UserProfileActivity when a FollowerAdapter2 row's profile icon is tapped. The row's userId
 * is passed as an extra named "userId".
 */
package com.valteno.toys.feed;

import android.content.Intent;
import android.view.View;

import com.valteno.toys.singsong.UserProfileActivity;

final class ProfileIconClickListener
    implements View.OnClickListener
{
    final FollowerAdapter2 owner;
    private final int position;

    ProfileIconClickListener(FollowerAdapter2 followeradapter2, int i)
    {
        owner = followeradapter2;
        position = i;
    }

    public final void onClick(View v)
    {
        // The position was captured at bind time, and the adapter's list is read at that index
        // when the tap happens.
        String s = (owner.items.get(position).get("userId") != null) ? owner.items.get(position).get("userId").toString() : "";
        Intent intent = new Intent(owner.context, UserProfileActivity.class);
        // A missing userId gives "", which makes Integer.valueOf throw a NumberFormatException; such a tap is ignored.
        Integer userId;
        try {
            userId = Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return;
        }
        intent.putExtra("userId", userId);
        owner.context.startActivity(intent);
    }
}
