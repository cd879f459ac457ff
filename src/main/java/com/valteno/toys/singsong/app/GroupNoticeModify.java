/*
 * Lets the user edit either the notice or the description of a group and submits the change. The
 * "noticeType" intent extra picks which field is shown and edited, defaulting to the notice; the
 * other field keeps the value passed in. doModifyKGroup sends both fields on a background thread
 * and handles the reply on the main thread. On success it writes the new text into the static
 * mTextView and mGroupInfo, so the screen that opens this one must set both beforehand, then the
 * activity finishes.
 */
package com.valteno.toys.singsong.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.GroupInfo;
import com.valteno.toys.singsong.NbbBaseActivity;
import com.valteno.toys.singsong.R;

import org.json.JSONObject;

public class GroupNoticeModify extends NbbBaseActivity implements
		AdapterView.OnItemClickListener {
	GroupNoticeModify activity = null;
	public static TextView mTextView ;
	String groupid = "";
	private String groupname = "";
	String groupnotice = "";
	String groupdesc = "";
	public static GroupInfo mGroupInfo;
	/**
	 * false 为描述， true为公告，默认为公告
	 */
	boolean noticeType = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(R.layout.group_notice_modify);
		Intent data = getIntent();
		groupid = data.getStringExtra("groupid");
		groupname = data.getStringExtra("groupname");
		groupnotice = data.getStringExtra("groupnotice");
		groupdesc = data.getStringExtra("groupdesc");
		// Missing extra means true, so the notice is edited.
		noticeType = data.getBooleanExtra("noticeType",true);
		EditText editText = (EditText) findViewById(R.id.group_fill_desc);
		if(noticeType){

			editText.setText(groupnotice);
			((TextView)findViewById(R.id.title_bar)).setText(getText(R.string.group_modify_notice_text_label));
		}else{
			((TextView)findViewById(R.id.title_bar)).setText(getText(R.string.group_modify_desc_text_label));
			editText.setText(groupdesc);
		}
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		findViewById(R.id.confrim_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doModifyKGroup();
				
			}
		});
	}

	/**
	 * 提交修改后的公告或描述
	 */
	final void doModifyKGroup() {
		// The static view is captured when the user confirms, so the handler updates whichever
		// view was set at that moment.
		final TextView resultTextView = mTextView;
		EditText editText = (EditText) findViewById(R.id.group_fill_desc);
		if(noticeType){
			// Trims and then removes every space, including inner ones, for example " a b "
			// becomes "ab".
			groupnotice = editText.getText().toString().trim().replace(" ", "");
		}else{
			groupdesc = editText.getText().toString().trim().replace(" ", "");
		}
		// Captures the edited field's value so the handler can show and store it after the request
		// returns.
		final String groupnotice_check = noticeType?groupnotice:groupdesc;
		
		final ProgressDialog dialog = new ProgressDialog(activity, R.style.LodingDialog);
		dialog.show();
		dialog.setContentView(R.layout.nbb_progress_dialog);
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dialog.dismiss();
				String jsonString = msg.getData().getString("ret");
				// A reply that is null or not a JSON object only closes the dialog and leaves the
				// screen open.
				if(jsonString != null && jsonString.startsWith("{")){
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					String retDesc = jsonObject.getString("msg");
					String code = jsonObject.getString("code");
					Toast.makeText(activity,
							retDesc,
							Toast.LENGTH_LONG).show();
					// The lower-cased suffix check accepts "OK" as well as "ok".
					if (code.toLowerCase().endsWith("ok")	) {
						resultTextView.setText(groupnotice_check);
						if(noticeType){
							mGroupInfo.notice = groupnotice_check;
						}else{
							mGroupInfo.desc = groupnotice_check;
						}
						finish();

					} else {
						// On failure the activity stays open with RESULT_CANCELED set for when it
						// later finishes.
						setResult(Activity.RESULT_CANCELED);
					}
				} catch (Exception e) {
					// Any parse error or missing key is treated the same as a failed code.
					setResult(Activity.RESULT_CANCELED);
				}
			}
			}
		};
		new Thread(new Runnable(){
			public void run()
			{
				// Both fields are sent, and the one not edited carries the value that came in the
				// intent.
				String ret = ApiRequests.editKgroup(activity, groupid, groupdesc, groupnotice);
				Message m = handler.obtainMessage();
            	Bundle b = new Bundle();
            	b.putString("ret", ret);
            	m.setData(b);
				handler.sendMessage(m);
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
