/*
 * Handles a tap on a row's reject button. Unless the adapter's regStatus is -1, it starts a thread
 * that runs RequestRunnable with code 0 for the row's user and group, and RequestResultHandler
 * shows the reply as a toast.
 */
package com.valteno.toys.feed;

import android.view.View;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class ApplyRejectListener
    implements android.view.View.OnClickListener
{

    private final String groupId;
    final FollowerAdapter3 adapter;
    private final String userId;

    ApplyRejectListener(FollowerAdapter3 followeradapter3, String s, String s1)
    {
        super();
        adapter = followeradapter3;
        userId = s;
        groupId = s1;
    }

    public final void onClick(View view)
    {
        if (adapter.regStatus == -1)
        {
            Toast.makeText(adapter.context, adapter.context.getText(R.string.toast_for_you_not_reg_follow), Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            // Created here on the UI thread, so the worker's reply message is handled back on this
            // thread.
            RequestResultHandler handler = new RequestResultHandler(adapter);
            (new Thread(new RequestRunnable(adapter, 0, groupId, userId, handler))).start();
            return;
        }
    }
}
