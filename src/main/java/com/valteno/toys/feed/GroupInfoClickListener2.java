/*
 * Click handler for a group name button: it writes the group id into GroupInfoActivity's static
 * groupId, clears its static groupHolder, then starts that activity from the static main activity,
 * so both fields are set before startActivity runs.
 */
package com.valteno.toys.feed;

import android.content.Intent;
import android.view.View;

import com.valteno.toys.singsong.GroupInfoActivity;
import com.valteno.toys.singsong.app.SingSongMainActivity;

/**
 * Opens the group info page for the given group id.
 */
final class GroupInfoClickListener2 implements View.OnClickListener {

    /**
     * Holds the group id the adapter passes in, not a list position.
     */
    private final int position;

    GroupInfoClickListener2(final JokeSimpleAdapter theAdapter, final int p_i) {
        this.adapter = theAdapter;
        position = p_i;
    }

    @Override
    public final void onClick(final View view) {
        final Intent i = new Intent(SingSongMainActivity.activity,
                GroupInfoActivity.class);
        GroupInfoActivity.groupId = position;
        GroupInfoActivity.groupHolder = null;
        SingSongMainActivity.activity.startActivity(i);
    }

    final JokeSimpleAdapter adapter;

}
