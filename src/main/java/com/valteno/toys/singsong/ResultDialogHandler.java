/*
 * Turns an item-use result into an information dialog and closes the progress dialog. A what of -1
 * shows the failure text with a button that also finishes the activity; any other what reads the
 * "msg" JSON text from the message data and shows its inner "msg" field.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.singsong.ui.AlertDialogBuilder;

import org.json.JSONObject;

final class ResultDialogHandler extends Handler {
	
	private final ProgressDialog progressDialog;
	private final DialogInterface dialog;
	final MyToolBoxView toolBoxView;
	
	ResultDialogHandler(MyToolBoxView toolBoxView, ProgressDialog progressDialog, DialogInterface dialog) {
		this.toolBoxView = toolBoxView;
		this.progressDialog = progressDialog;
		this.dialog = dialog;
	}

	public final void handleMessage(Message msg){
		
		if(msg.what==-1){
			new AlertDialogBuilder(toolBoxView.activity).setTitle(toolBoxView.getText(R.string.information)).setMessage(toolBoxView.getText(R.string.used_failed)).setPositiveButton(toolBoxView.getText(R.string.dialog_i_know), new ExitDialogClickListener(this, dialog)).
		    show();
		}
		else{
			
			String s = null;
			
			try{
				JSONObject jsonObject = new JSONObject(msg.getData().getString("msg"));
				s = jsonObject.getString("msg");
			}catch(Exception e) {
				// If the data is missing or not JSON, s stays null and the dialog is built with a
				// null message.
				s = null;
			}
			
			new AlertDialogBuilder(toolBoxView.activity).setTitle(toolBoxView.getText(R.string.information)).setMessage(s).setPositiveButton(toolBoxView.getText(R.string.dialog_i_know), new DismissResultClickListener(this)).
		    show();
		}
		
		// Cancel runs after either dialog is shown.
		progressDialog.cancel();
		
	}
}
