/*
 * Checks the old and new password fields of the change-password screen and shows a cancelable
 * progress dialog. It then passes both trimmed values to a ServerRequestTask on a new thread, and
 * the task reports back through an UploadResultHandler2 that holds this listener and the dialog.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class ChangePasswordClickListener implements View.OnClickListener {

	final ChangeUserPwdActivity activity;
	
	ChangePasswordClickListener(ChangeUserPwdActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing happens unless the screen holds a positive user id.
		if(activity.userId > 0){
			EditText pwd_old = (EditText)activity.findViewById(R.id.pwd_old);
			String oldPwd = "";
			if(pwd_old == null){
				oldPwd = "";
			}else{
				oldPwd = pwd_old.getText().toString().trim();
			}
			// A missing field and a blank or whitespace-only entry both end up as an empty string,
			// so either case shows the same toast and stops.
			if(oldPwd.equals("")){
				Toast.makeText(activity.activityRef, R.string.old_pwd_not_null, Toast.LENGTH_SHORT).show();
				return;
			}
			EditText pwd_new = (EditText)activity.findViewById(R.id.pwd_new);
			String newPwd = "";
			if(pwd_new == null){
				newPwd = "";
			}else{
				newPwd = pwd_new.getText().toString().trim();
			}
			if(newPwd.equals("")){
				Toast.makeText(activity.activityRef, R.string.new_pwd_not_null, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Because the dialog is cancelable, Back can close it while the request thread keeps
			// running.
			ProgressDialog dialog = new ProgressDialog(activity.activityRef,R.style.LodingDialog);
			dialog.setTitle(activity.getString(R.string.password_update_title));
			dialog.setMessage(activity.getString(R.string.password_update_doing));
			dialog.setCancelable(true);
			dialog.show();
			// The custom layout is set only after show(), so the dialog's own setup when it is
			// created does not replace it.
			dialog.setContentView(R.layout.nbb_progress_dialog);
			
			UploadResultHandler2 handler = new UploadResultHandler2(this, dialog);
			
			Runnable task = new ServerRequestTask(this, handler, oldPwd,
					newPwd);
			new Thread(task).start();
		}
	}
}
