/*
 * Advances a RoundProgressBar each time a refresh message reaches this handler, adding the bar's
 * increment to currentValue and passing the truncated value to setProgress. Once the value passes
 * max, it ends the run, restores max and cancels the timer task.
 */
package com.valteno.android.widget;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final RoundProgressBar owner;
	
	ProgressHandler(RoundProgressBar owner) {
		super();
		this.owner = owner;
	}
	
	public final void handleMessage(Message msg) {
		if (msg.what == RoundProgressBar.MSG_REFRESH)
		{
	    	if (this.owner.running)
	    	{
	    		this.owner.currentValue = this.owner.currentValue + this.owner.increment;
	    		this.owner.setProgress((int) this.owner.currentValue);
	    		// Strict greater-than, so the value must exceed max; e.g. max 100 and increment 30
	    		// give 30, 60, 90, 120, stopping on the fourth message with progress clamped to
	    		// 100.
	    		if (this.owner.currentValue > this.owner.max)
	    		{
	    			this.owner.running = false;
	    			this.owner.max = this.owner.originalMax;
	    			typicalCleanUp();
	    		}
	    	}
		}
	}
	
	private void typicalCleanUp()
	{
		if (owner.timerTask != null)
		{
			owner.timerTask.cancel();
			owner.timerTask = null;
		}
	}
}
