/*
 * Minimal screen that shows the group_main_interface layout with no title bar; it looks up the
 * dashboard icon view but keeps no reference to it.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;

public class TestView extends NbbBaseActivity implements 
AdapterView.OnItemClickListener {
	TestView activity = null;	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.group_main_interface);
		findViewById(R.id.dashboard_icon_img);
		
	}
}
