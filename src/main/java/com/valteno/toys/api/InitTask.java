/*
 * Runs ApiRequests.reportDevice off the main thread, taking the Context as the first execute
 * argument; the other callbacks add nothing beyond the superclass.
 */
package com.valteno.toys.api;

import android.content.Context;
import android.os.AsyncTask;

public final class InitTask extends AsyncTask<Object, Object, Object> {

	@Override
	protected final Object doInBackground(Object... arg0) {
		// Throws if execute is called with no arguments or with a first argument that is not a
		// Context.
		Context context = (Context) arg0[0];
		ApiRequests.reportDevice(context);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
    }
	
	@Override
	protected final void onProgressUpdate(Object... values) {
	}

	public InitTask() {
	}
	
	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
