/*
 * Runs on the thread that created it and turns the "ret" string that RequestRunnable puts in the
 * message bundle into a toast for the user.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class RequestResultHandler extends Handler
{

    final FollowerAdapter3 adapter;

    RequestResultHandler(FollowerAdapter3 followeradapter3)
    {
        super();
        adapter = followeradapter3;
    }

    public final void handleMessage(Message message)
    {
        String result = message.getData().getString("ret");
        // A reply starting with "{" is parsed as JSON and its msg is shown. If parsing fails or
        // msg is absent, nothing is shown. A null or non-JSON reply gets the fixed error toast,
        // where 1 is Toast.LENGTH_LONG.
        if (result != null && result.startsWith("{"))
        {
            try
            {
                Toast.makeText(adapter.context, (new JSONObject(result)).getString("msg"), Toast.LENGTH_LONG).show();
                return;
            }
            catch (Exception exception) { }
        } else
        {
            Toast.makeText(adapter.context, "\u6570\u636E\u8BF7\u6C42\u9519\u8BEF\uFF01", 1).show();
            return;
        }
    }
}
