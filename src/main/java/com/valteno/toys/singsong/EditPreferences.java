/*
 * Shows the settings screen, built from the preferences XML inside the settings layout. The
 * clean_cache and check_new_version entries each get a click listener. startCleanCache runs the
 * cache clean on a worker thread behind a progress dialog, with CleanCacheResultHandler holding
 * that dialog.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.TextView;

public class EditPreferences extends PreferenceActivity {

	EditPreferences preferencesActivity = null; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		preferencesActivity = this;
		addPreferencesFromResource(R.xml.preferences);
		// Set after the preferences are added. A PreferenceActivity layout needs a ListView with
		// the id android:id/list for the preferences to show.
		setContentView(R.layout.settings);
		
		TextView tv = ((TextView)this.findViewById(R.id.title_bar));
		tv.setText(this.getText(R.string.text_btn_set));
		//set click event:
		findViewById(R.id.back_button).setOnClickListener(new PreferencesConfirmClickListener(this));
		
		// findPreference returns null when the key is not in the XML, and the next line would then
		// throw.
		Preference cachePref = findPreference("clean_cache");
		cachePref.setOnPreferenceClickListener(new CleanCachePreferenceClickListener(this));
		
		
		Preference checkNewVersionPref = findPreference("check_new_version");
		checkNewVersionPref.setOnPreferenceClickListener(new UpdateCheckPreferenceClickListener(this));
	} 

	/**
	 * Clears the cache on a worker thread behind a cancelable progress dialog; CleanCacheResultHandler
	 * reports the result.
	 */
	static void startCleanCache(EditPreferences preferences){
		ProgressDialog progressDialog = new ProgressDialog(preferences.preferencesActivity, R.style.LodingDialog);
		// Cancelable, so Back closes the dialog, but the CacheCleaner thread keeps running.
		progressDialog.setCancelable(true);
		progressDialog.show();
		progressDialog.setContentView(R.layout.nbb_progress_dialog);
		CleanCacheResultHandler handler = new CleanCacheResultHandler(preferences, progressDialog);
		new Thread(new CacheCleaner(preferences, handler)).start();
	}
}
