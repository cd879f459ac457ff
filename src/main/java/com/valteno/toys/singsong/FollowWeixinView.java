/*
 * Shows a fixed page with its title text and a back button wired to FollowWeixinCloseListener.
 * Nothing else is set up.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

public class FollowWeixinView extends NbbBaseActivity implements AdapterView.OnItemClickListener  {
	
	FollowWeixinView weixinView = null;		
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // Must come before setContentView, because the layout carries its own title bar.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    weixinView = this;
	    setContentView(R.layout.follow_weixin_layout);
	    
	    TextView tv = ((TextView)this.findViewById(R.id.title_bar));
		tv.setText(getText(R.string.label_weixin));
		//set click event:
		findViewById(R.id.back_button).setOnClickListener(new FollowWeixinCloseListener(this));
	    
	  }

	
	
}
