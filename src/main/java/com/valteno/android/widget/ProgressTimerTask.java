/*
 * On each timer tick, posts a refresh message to the owner's handler; owner must be assigned
 * before the task is scheduled.
 */
package com.valteno.android.widget;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
	RoundProgressBar owner;

	@Override
	public final void run() {
		owner.progressHandler.obtainMessage(RoundProgressBar.MSG_REFRESH).sendToTarget();
	}
}
