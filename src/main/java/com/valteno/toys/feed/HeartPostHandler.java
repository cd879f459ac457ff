/*
 * Shows the result of a heart post as a short toast on CommentAdapter's context. A what of 0 shows
 * the failure text, 1 shows the success text, and any other value shows nothing.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class HeartPostHandler extends Handler
{

    final CommentAdapter owner;

    HeartPostHandler(CommentAdapter commentadapter)
    {
        super();
        owner = commentadapter;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 0:
            Toast.makeText(owner.context, R.string.heart_post_failed, Toast.LENGTH_SHORT).show();
            return;

        case 1:
            Toast.makeText(owner.context, R.string.heart_post_success, Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
