/*
 * Shows the outcome of a heart post as a toast on the thread that built this handler. Code 1 is
 * success and 0 is failure; any other code shows nothing.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class PostResultHandler extends Handler
{
    final JokeListAdapter owner;

    PostResultHandler(JokeListAdapter jokelistadapter)
    {
        super();
        owner = jokelistadapter;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            Toast.makeText(owner.context, R.string.heart_post_success, Toast.LENGTH_SHORT).show();
            return;

        case 0:
            Toast.makeText(owner.context, R.string.heart_post_failed, Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
