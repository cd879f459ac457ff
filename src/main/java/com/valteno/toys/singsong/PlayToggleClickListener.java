/*
 * Toggles cached audio playback using the activity's shared isPlaying flag. A click while stopped
 * plays through playCachedAudio and shows the pause icon; a click while playing stops through
 * stopCachedAudio and shows the play icon again.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.ImageView;

final class PlayToggleClickListener implements android.view.View.OnClickListener {
	PlayToggleClickListener(CommentReplyViewActivity abAct, ImageView imgv) {
		activity = abAct;
		playIcon = imgv;
	}

	public final void onClick(View v) {
		if (!activity.isPlaying) {
			activity.playCachedAudio(playIcon);
			playIcon.setImageResource(R.drawable.audio_pause_button);
			activity.isPlaying = true;
		} else {
			activity.isPlaying = false;
			CommentReplyViewActivity.stopCachedAudio(activity);
			playIcon.setImageResource(R.drawable.audio_play_button);
		}
	}

	final CommentReplyViewActivity activity;
	private final ImageView playIcon;
}
