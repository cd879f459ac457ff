/*
 * Lets the logged-in user choose a gender with two radio buttons. The button that matches the
 * stored "sex" value in "loginUser" (1 male, 0 female) is checked at start. Selection changes, the
 * back button and the save button go to SetSexCheckListener, SetSexDoneListener and
 * SetSexClickListener, and each is given this activity.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class SetUserSexActivity extends NbbBaseActivity{
	SetUserSexActivity activity = null;
	Intent intent = null;
	int userId;
	/**
	 * -1 stands for unknown. With that value this code checks neither radio button.
	 */
	int sex = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.user_setting_sex);

		TextView title = (TextView)this.findViewById(R.id.title_bar);
		title.setText(this.getText(R.string.title_modify_gender));
		
		this.activity = this;
		this.intent = this.getIntent();
		
		SharedPreferences userPref = activity.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
		
		userId = userPref.getInt("userId", -1);
		
		// parseInt throws NumberFormatException when "sex" is missing or not a number, because the
		// default here is an empty string; sex then stays -1.
		try {
			sex = Integer.parseInt(userPref.getString("sex", ""));
		} catch (NumberFormatException e) {
			sex = -1;
		}
		
		RadioButton male = (RadioButton) findViewById(R.id.radioBtnMale);
		RadioButton female = (RadioButton) findViewById(R.id.radioBtnFemale);
		// Any other parsed number, such as 2, also leaves both buttons as the layout defines them.
		if(sex == 1){
			male.setChecked(true);
			female.setChecked(false);
		}else if(sex == 0){
			male.setChecked(false);
			female.setChecked(true);
		}
		
		
		RadioGroup rg_sex = (RadioGroup) activity.findViewById(R.id.radioGPSex);
		rg_sex.setOnCheckedChangeListener(new SetSexCheckListener(this));
		this.findViewById(R.id.back_button).setOnClickListener(new SetSexDoneListener(this));
		this.findViewById(R.id.btn_save).setOnClickListener(new SetSexClickListener(this));
	}
	
}
