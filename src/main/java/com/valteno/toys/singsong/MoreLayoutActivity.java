/*
 * Runs the settings ("more") screen. It sets the title, shows the installed version name and gives
 * each row its own click listener that holds this activity. The static helpers start the targets:
 * a share chooser, the preferences screen, a bundled about page, and a rule page loaded from the
 * current server.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valteno.toys.api.ServerHelper;

public class MoreLayoutActivity extends NbbBaseActivity {
	
	/**
	 * Handed to the static helpers as the Context for their intents.
	 */
	public MoreLayoutActivity thisActivity = null;  

	Intent launchIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must be called before setContentView for the no-title feature to apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		thisActivity = this;

		setContentView(R.layout.more_layout);
		
		// always resume title text
		((TextView)findViewById(R.id.title_bar)).setText(this.getText(R.string.menu_settings));

		
		// version
		String version = null;
		// Any failure is swallowed, leaving version null for the text view below.
		try {
			version = thisActivity.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}

		((TextView)findViewById(R.id.version)).setText(version);
		
		// Each row listener receives this activity, so a listener can reach the static helpers
		// below.
		findViewById(R.id.tab_more_follow_offical_weixin).setOnClickListener(
				new FollowWeixinClickListener(this));
		findViewById(R.id.tab_more_follow_offical_weibo).setOnClickListener(
				new WeiboClickListener(this));
		findViewById(R.id.tab_more_setting).setOnClickListener(
				new MoreLayoutSecondActionClickListener(this));
		findViewById(R.id.tab_more_share_this_software).setOnClickListener(
				new MoreLayoutFirstActionClickListener(this));
		
		findViewById(R.id.tab_do_show_group).setOnClickListener(
				new TestGroupClickListener(this));
		
		findViewById(R.id.tab_more_search).setOnClickListener(
				new SearchSongsClickListener(this));
		findViewById(R.id.tab_more_about).setOnClickListener(
				new MoreLayoutThirdActionClickListener(this));
		findViewById(R.id.tab_more_rule).setOnClickListener(
				new MoreLayoutFourthActionClickListener(this));
		findViewById(R.id.back_button).setOnClickListener(
				new FinishClickListener(this));
	}
	
	/**
	 * Wraps a plain-text ACTION_SEND in a chooser, so the user picks a target app every time
	 * instead of a saved default.
	 */
	static void shareThisSoftware(MoreLayoutActivity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getText(R.string.share_this_software_desc));
		activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.share_this_software_title)));
	}
	
	static void openSettings(MoreLayoutActivity activity) {
		activity.startActivity(new Intent(activity.thisActivity, EditPreferences.class));
	}
	
	static void openAbout(MoreLayoutActivity activity) {
		Intent intent = new Intent(activity.thisActivity, WebViewReader.class);
		// Loaded from the APK's assets folder, so it works without a network.
		intent.putExtra("url", "file:///android_asset/CN/about.html");
		activity.startActivity(intent);
	}
	
	static void openRule(MoreLayoutActivity activity) {
		Intent intent = new Intent(activity.thisActivity, WebViewReader.class);
		// The rule page is served from the current server URL, so it follows whichever server
		// ServerHelper reports.
		intent.putExtra("url",
				ServerHelper.getServerUrl(activity.thisActivity) + "media/web/k_rule.html");
		activity.startActivity(intent);
	}
}
