/*
 * Shows a one-field editor whose title and prefilled text depend on the integer extra fromWhere: 1
 * nickname, 2 city, 3 intro, 4 age and 5 a remark name. Current values come from the "loginUser"
 * preferences, except the remark name, which comes from the intent. Saving and going back are
 * handled by SetNicknameClickListener and SetNicknameDoneListener, and each is given this
 * activity.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class SetNicknameActivity extends NbbBaseActivity{
	SetNicknameActivity activity = null;
	Intent intent = null;
	EditText nicknameInput = null;
	EditText introInput = null;
	/**
	 * Defaults to 1 (nickname) when the intent has no fromWhere extra. Values outside 1 to 5 keep
	 * the nickname title and visible field, but this code puts no text in the field.
	 */
	int fromWhere = 1;
	int loginUserId;
	int targetUserId;
	private String nickname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this call comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.activity = this;
		this.intent = this.getIntent();
		
		this.fromWhere = intent.getIntExtra("fromWhere", 1);
		setContentView(R.layout.user_setting_nickname);
		
		TextView title = (TextView)this.findViewById(R.id.title_bar);
		title.setText(this.getText(R.string.action_modify_nickname));
		
		SharedPreferences userPref = activity.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
		
		this.loginUserId = userPref.getInt("userId", -1);
		this.targetUserId = this.intent.getIntExtra("targetUserId", -1);
		
		this.nickname = userPref.getString("nickname", "");
		
		String city = userPref.getString("city", "");
		String intro = userPref.getString("intro", "");
		
		String age = userPref.getString("age", "");
		// A stored age can be the literal text "null". Both that text and a real null become
		// empty, so the field shows nothing.
		if(age == null || age.equalsIgnoreCase("null")){
			age = "";
		}
		
		this.nicknameInput = (EditText)this.findViewById(R.id.nick_name);
		this.introInput = (EditText)this.findViewById(R.id.user_intro);
		
		this.nicknameInput.setVisibility(View.VISIBLE);
		this.introInput.setVisibility(View.GONE);
		
		title = (TextView)this.findViewById(R.id.title_bar);
		
		// Only case 3 switches to introInput. Every other case reuses nicknameInput for its value.
		if(fromWhere == 1){
			this.nicknameInput.setText(nickname);
			title.setText(R.string.action_modify_nickname);
			
		}else if(fromWhere == 2){
			title.setText(R.string.action_modify_city);
			this.nicknameInput.setText(city);
			
		}else if(fromWhere == 3){
			title.setText(R.string.action_modify_intro);
			this.nicknameInput.setVisibility(View.GONE);
			
			this.introInput.setVisibility(View.VISIBLE);
			this.introInput.setText(intro);
		} else if(fromWhere == 4){
			title.setText(R.string.action_modify_age);
			this.nicknameInput.setText(age);
		}else if(fromWhere == 5){
			title.setText(R.string.action_modify_remarkname);
			// Null when the extra is absent, and setText then leaves the field empty.
			String remarkName = this.intent.getStringExtra("remarkName");
			this.nicknameInput.setText(remarkName );
		}
		
		View view = this.findViewById(R.id.back_button);
		
		view.setOnClickListener(new SetNicknameDoneListener(this));
		this.findViewById(R.id.btn_save).setOnClickListener(new SetNicknameClickListener(this));
		
	}
}
