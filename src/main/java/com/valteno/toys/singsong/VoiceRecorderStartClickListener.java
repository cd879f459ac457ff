/*
 * Click listener that sets up the voice recorder through initVoiceRecorderActivity and then
 * cancels the recorder dialog.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class VoiceRecorderStartClickListener implements View.OnClickListener {

	final SongListActivity activity;
	
	VoiceRecorderStartClickListener(SongListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.initVoiceRecorderActivity();
		activity.recorderDialog.cancel();
	}

}
