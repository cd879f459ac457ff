/*
 * Toggles local playback of the recording using the activity's isLocalPlaying flag, and swaps the
 * button image between pause and play.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.ImageView;

final class PlayToggleClickListener2 implements View.OnClickListener {
	final CommentViewActivity activity;
	private final ImageView imageView;

	PlayToggleClickListener2(CommentViewActivity activityPara, ImageView imageViewPara){
		activity = activityPara;
		imageView = imageViewPara;
	}

  @Override
  public final void onClick(View view){
	if (!activity.isLocalPlaying) {
		// Playback starts before the flag is set, so the flag still reads false while
		// playLocalRecording runs.
		activity.playLocalRecording(imageView);
		imageView.setImageResource(R.drawable.audio_pause_button);
		activity.isLocalPlaying = true;
	} else {
		// The flag is cleared before stopLocalPlay runs.
		activity.isLocalPlaying = false;
		activity.stopLocalPlay();
		imageView.setImageResource(R.drawable.audio_play_button);
	}
  }
}
