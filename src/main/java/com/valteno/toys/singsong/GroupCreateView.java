/*
 * Collects a group name and description and submits them. onCreate wires the back and confirm
 * buttons. createGroup reads both fields and, when they are filled, starts GroupCreateTask on a
 * worker thread with a GroupCreateResultHandler that holds the progress dialog.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class GroupCreateView extends NbbBaseActivity implements AdapterView.OnItemClickListener  {
	
	GroupCreateView createView = null;		
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    createView = this;
	    setContentView(R.layout.group_creating);
	    TextView tv = ((TextView)this.findViewById(R.id.title_bar));
		tv.setText(getText(R.string.group_creating_text_label));

		//set click event:
		findViewById(R.id.back_button).setOnClickListener(new GroupCreateCloseListener(this));
		findViewById(R.id.confrim_button).setOnClickListener(new GroupCreateSubmitListener(this));
	  }	

	/**
	 * 名称和描述都不为空时提交创建请求
	 */
	static void createGroup(GroupCreateView view){
		EditText nameText = (EditText)view.findViewById(R.id.group_fill_name);
		EditText descText = (EditText)view.findViewById(R.id.group_fill_desc);
		// Both values are trimmed, so a field holding only spaces counts as empty. For example, "
		// " becomes "" and the toast is shown.
		String name = nameText.getText().toString().trim();
		String desc = descText.getText().toString().trim();
		if (!"".equals(name) && !"".equals(desc)){
			ProgressDialog progressDialog = new ProgressDialog(view.createView, R.style.LodingDialog);
			progressDialog.show();
			progressDialog.setContentView(R.layout.nbb_progress_dialog);
			// No key listener is set, so the dialog keeps its default cancel behaviour. The
			// handler holds the dialog.
			GroupCreateResultHandler handler = new GroupCreateResultHandler(view, progressDialog);
			// The task gets the trimmed strings, not the raw field text.
			new Thread(new GroupCreateTask(view, name, desc, handler)).start();
		}else{
			Toast.makeText(view.createView, R.string.name_desc_not_be_null, Toast.LENGTH_SHORT).show();
		}
	}
}
