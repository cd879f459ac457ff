package com.valteno.toys.singsong;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: waits briefly (SplashThread), then opens the main screen.
 */
public class SplashScreen extends Activity {
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// SplashThread is started here and does the waiting; onCreate returns at once.
		new SplashThread(this).start();
	}
}
