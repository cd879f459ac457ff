/*
 * Opens the post-writing layout and wires only its back button, to GroupPostWritingCloseListener.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;

public class GroupPostWritingView extends NbbBaseActivity implements AdapterView.OnItemClickListener   {
	GroupPostWritingView activity = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    activity = this;
	    setContentView(R.layout.group_post_writing);
		//set click event:
	
		findViewById(R.id.back_button).setOnClickListener(new GroupPostWritingCloseListener(this));
	    
	  }	
	

	
	
}
