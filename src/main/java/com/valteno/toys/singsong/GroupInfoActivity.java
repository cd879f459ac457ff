/*
 * Shows one group's details through a MyGroupViewControl bound to the groupinfo_layout view.
 * onCreate reads the group from the static groupHolder and groupId. Because they are static, they
 * keep their last values between launches.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valteno.toys.feed.GroupViewHolder;
import com.valteno.toys.singsong.app.MyGroupViewControl;

public class GroupInfoActivity extends NbbBaseActivity implements AdapterView.OnItemClickListener   {
	private  MyGroupViewControl groupControl;
	public static GroupViewHolder groupHolder ;
	public static int groupId = 0;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.group_info_for_main_interface);
	    
	    groupControl = new MyGroupViewControl(this, this.findViewById(R.id.groupinfo_layout));
	    
	    groupControl.setGroupHolder(groupHolder);

	    // The title frame is made visible for this screen.
	    findViewById(R.id.title_frame).setVisibility(View.VISIBLE);
	    TextView tv = ((TextView)this.findViewById(R.id.title_bar));
	    // The title text is set only when the layout holds a title_bar view.
	    if (tv != null){
	    	tv.setText(R.string.group_info);
	    }

	    
		//set click event:
		findViewById(R.id.back_button).setOnClickListener(new GroupInfoCloseListener(this));
		
		
		// Fetches by id only when no holder is set and the id is positive. For example, a null
		// holder with id 7 loads group 7, while a null holder with id 0 falls to doGetGroupInfo.
		if (groupHolder == null && groupId > 0){
			groupControl.doGetGroupInfoById(true, groupId);
		}else{
			groupControl.doGetGroupInfo(true);
		}
		
	  }	
	

	// the group logo picker of the panel reports back here
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes on to the control, whatever its request code.
		groupControl.onActivityResult(requestCode, resultCode, data);
	}
}
