/*
 * Shows the result of a heart post as a toast in the owning adapter's context: what 1 is success,
 * 0 is failure, and any other code is ignored.
 */
package com.valteno.toys.feed;

import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class HeartResultHandler extends android.os.Handler {
	final JokeSimpleAdapter owner;

    HeartResultHandler(final JokeSimpleAdapter jokeSimpleAdapter) {
		this.owner = jokeSimpleAdapter;
	}

	@Override
	public final void handleMessage(final android.os.Message msg) {
		switch (msg.what) {
		    case 0:
                Toast.makeText(owner.context, R.string.heart_post_failed, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(owner.context, R.string.heart_post_success, Toast.LENGTH_SHORT).show();
                break;
		    default:
                break;
        }
    }
}
