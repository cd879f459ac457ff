/*
 * Test screen titled TESTING. It attaches a listener to each of six views in test_group_view: the
 * back button, group creation, the group list, the group main page, post writing and post viewing.
 * Every listener is given this activity.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

public class TestGroupView extends NbbBaseActivity implements
AdapterView.OnItemClickListener {
	TestGroupView activity = null;	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView so the title bar is removed before
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.test_group_view);
		((TextView)findViewById(R.id.title_bar)).setText("TESTING");
		((View)findViewById(R.id.back_button)).setOnClickListener(new TestGroupCloseListener(this));
		((View)findViewById(R.id.creating)).setOnClickListener(new GroupCreateListener(this));
		((View)findViewById(R.id.group_list)).setOnClickListener(new GroupListListener(this));
		((View)findViewById(R.id.group_main_interface)).setOnClickListener(new GroupInfoListener(this));
		((View)findViewById(R.id.write_post)).setOnClickListener(new GroupPostWritingListener(this));
		((View)findViewById(R.id.post_view)).setOnClickListener(new GroupPostListener(this));
	}

	

}
