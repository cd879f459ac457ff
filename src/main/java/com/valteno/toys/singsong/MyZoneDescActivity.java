/*
 * Shows a zone's name, description and image. The values come from the intent extras when the id
 * extra is positive; otherwise all four are read from the loginUser preferences. The name goes
 * into two text views, and AvatarHelper loads the image asynchronously into zone_image.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.crop.AvatarHelper;

public class MyZoneDescActivity extends NbbBaseActivity {

	private int zoneId;
	private String zoneName;
	private String zoneDesc;
	private String zoneImageUrl;
	public MyZoneDescActivity activity = null;
	Intent intent = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.myzone_desc);
		TextView mTitleText = (TextView) findViewById(R.id.title_bar);
		mTitleText.setText(getText(R.string.title_in_myzone_desc));
		
		this.intent = this.getIntent();
		zoneId = this.intent.getIntExtra("id", -1);
		// Extras are used only for a positive id. A missing id reads as -1 and falls through to
		// the stored zone.
		if (zoneId > 0) {
			zoneName = intent.getStringExtra("name");
			zoneDesc = intent.getStringExtra("description");
			zoneImageUrl = intent.getStringExtra("imageUrl");
		}
		// If the preferences hold no worldId either, zoneId stays -1 and the text views show empty
		// strings.
		if (zoneId <= 0) {
			SharedPreferences loginData = activity.getSharedPreferences(
					"loginUser", 0);
			zoneId = loginData.getInt("worldId", -1);
			zoneName = loginData.getString("worldName", "");
			zoneDesc = loginData.getString("worldDesc", "");
			zoneImageUrl = loginData.getString("worldImageUrl", "");
		}
		
		TextView zoneNameTextView = (TextView) activity.findViewById(R.id.profile_my_zone);
		TextView zoneNameDescTextView = (TextView) activity.findViewById(R.id.title_in_myzone_desc);
		zoneNameTextView.setText(zoneName);
		// The same name fills both the profile label and the description heading.
		zoneNameDescTextView.setText(zoneName);
		
		TextView zoneDescTextView = (TextView) activity.findViewById(R.id.desc_in_myzone_desc);
		zoneDescTextView.setText(zoneDesc);
		
		
		ImageView imageView = (ImageView) activity.findViewById(R.id.zone_image);
		AvatarHelper.loadAvatarAsync(zoneImageUrl, imageView, 2);
		
		
		View btnBack = findViewById(R.id.back_button);
		btnBack.setOnClickListener(new ZoneDescResultClickListener(this));

		
	
	}
	
}
