/*
 * Shows the result of the item-based change as an information alert, then finishes the change
 * whatever the result. A what of -1 gets the fixed failure text; otherwise the "msg" field of the
 * JSON reply in the Bundle is shown. In every case it reloads the zones, closes the choice dialog,
 * triggers the relogin and closes the spinner.
 */
package com.valteno.toys.feed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.ZonesChoosingListActivity;
import com.valteno.toys.singsong.app.SingSongMainActivity;

import org.json.JSONObject;

final class ToolCrossResultHandler extends Handler{
	final ToolCrossClickListener parent;
	private final Dialog dialog;
	private final ProgressDialog progressDialog;
	ToolCrossResultHandler(ToolCrossClickListener tccl, Dialog dialog,
			ProgressDialog progressDialog){
		this.parent = tccl;
		this.dialog = dialog;
		this.progressDialog = progressDialog;
	}
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what==-1){
			AlertDialog.Builder builder = new AlertDialog.Builder(parent.adapter.context);
			builder.setTitle(parent.adapter.context.getText(R.string.information))
			.setMessage(parent.adapter.context.getText(R.string.used_failed))
			.setPositiveButton(parent.adapter.context.getText(R.string.dialog_i_know), new ToolCrossResultDismissListener(this))
			.show();
		}else{
			String message=null;
			try {
				// Missing or non-JSON data, or an object without "msg", throws here and leaves the
				// alert with no message text.
				JSONObject resultObject = new JSONObject(msg.getData().getString("msg"));
				message=resultObject.getString("msg");
			} catch (Exception e) { }//just leave null
			AlertDialog.Builder builder = new AlertDialog.Builder(parent.adapter.context);
			builder.setTitle(parent.adapter.context.getText(R.string.information))
			.setMessage(message)
			.setPositiveButton(parent.adapter.context.getText(R.string.dialog_i_know), new ToolCrossResultOkListener(this))
			.show();
		}
		((ZonesChoosingListActivity)parent.adapter.context).loadZones(10);
		// The alert is already showing when the choice dialog closes; the reload just before needs
		// the context to be a ZonesChoosingListActivity.
		this.dialog.cancel();
		SingSongMainActivity.activity.reloginAfterChangedUsersWorld();
		progressDialog.cancel();
	}
}
