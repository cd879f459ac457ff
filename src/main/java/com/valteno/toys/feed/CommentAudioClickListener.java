/*
 * Toggles playback of one audio comment when its view is clicked. The view's Boolean tag records
 * whether it is playing, and the background swaps between the play and stop drawables. The shared
 * AudioController singleton is stopped or started to match.
 */
package com.valteno.toys.feed;

import android.view.View;

import com.valteno.toys.singsong.R;
import com.valteno.toys.util.AudioController;

final class CommentAudioClickListener implements View.OnClickListener {
	final JokeListAdapter adapter;
	private final String commentText;

	CommentAudioClickListener(JokeListAdapter adapter, String commentText) {
		super();
		this.adapter = adapter;
		this.commentText = commentText;
	}

	@Override
	public final void onClick(View v) {
		// 播放录音。 if playing, just stop it, return.
		Object flagObj = v.getTag();
		// A null tag counts as not playing, so the first click on a fresh view always starts
		// playback.
		if (flagObj != null && (Boolean) flagObj) {
			// stop
			v.setTag(false);
			v.setBackgroundResource(R.drawable.audio_comment_play);
			AudioController controller = AudioController.getInstance();
			if (controller.isPlaying()) {
				controller.stop2();
			}
		} else {
			// not playing

			v.setTag(true);
			v.setBackgroundResource(R.drawable.audio_comment_stop);
			AudioController controller = AudioController.getInstance();

			// Whatever the controller is already playing is stopped first, so starting this clip
			// cuts off any other clip.
			if (controller.isPlaying()) {
				controller.stop2();
			}

			controller.play(adapter.context, v, commentText, null, null,
					null);
		}
	}
}
