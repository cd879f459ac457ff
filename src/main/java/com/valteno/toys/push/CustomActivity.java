/*
 * Shows a screen whose layout and two text views are looked up by name at run time, then fills
 * them with the title and content strings carried as extras in the launching intent.
 */
package com.valteno.toys.push;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

public class CustomActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		Resources resource = this.getResources();
		String pkgName = this.getPackageName();

		// Demo's activity is defined in res/layout/custom_activity.xml
		setContentView(resource.getIdentifier("custom_activity", "layout", pkgName));

		// getIdentifier resolves names against this package and returns 0 when a name is absent,
		// so the layout and the title and content ids must exist under exactly these names.
		TextView title = (TextView) findViewById(resource.getIdentifier("title", "id", pkgName));
		TextView cont = (TextView) findViewById(resource.getIdentifier("content", "id", pkgName));

		Intent intent = getIntent();
		// A missing extra comes back as null, which setText shows as empty text.
		String toastTitle = intent.getStringExtra("notification_title");
		String toastCont = intent.getStringExtra("notification_content");

		title.setText(toastTitle);
		cont.setText(toastCont);
	}
}
