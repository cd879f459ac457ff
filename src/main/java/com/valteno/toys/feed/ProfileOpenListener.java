/*
 * Reads followUserId from the ProfileState at tap time, not when the listener is built, so it
 * follows whatever that holder was last bound to.
 */
package com.valteno.toys.feed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.UserProfileActivity;

/**
 * Opens the profile screen for the followed user held in the given ProfileState, or shows a toast for an
 * unregistered user.
 */
final class ProfileOpenListener
    implements View.OnClickListener
{
    final JokeListAdapter owner;
    private final ProfileState profileState;

    ProfileOpenListener(JokeListAdapter jokelistadapter, ProfileState profilestate)
    {
        owner = jokelistadapter;
        profileState = profilestate;
    }

    public final void onClick(View v)
    {
        // Any exception, for example from starting the activity, is printed and the tap is
        // dropped.
        try {
            int i = profileState.followUserId;
            // An id of 0 or below, such as -1, counts as an unregistered user and only shows a
            // toast.
            if (i <= 0)
                Toast.makeText(owner.context, owner.context.getText(R.string.toast_for_user_not_reg), Toast.LENGTH_SHORT).show();
            else
                owner.context.startActivity((new Intent(owner.context, UserProfileActivity.class)).putExtra("userId", i));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
