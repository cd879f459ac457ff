/*
 * Shows a world change's outcome as a toast chosen by the code ChangeWorldRequestTask put in
 * msg.what, then closes the spinner in every case. Only success reloads the zone list and closes
 * the choice dialog; after a failure that dialog stays open for another try or a cancel.
 */
package com.valteno.toys.feed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.ZonesChoosingListActivity;

final class ChangeWorldResultHandler extends Handler{
	final ChangeWorldClickListener clickListener;
	private final Dialog dialog;
	private final ProgressDialog progressDialog;
	ChangeWorldResultHandler(ChangeWorldClickListener c, Dialog dialog,
			ProgressDialog progressDialog){
		this.clickListener=c;
		this.dialog=dialog;
		this.progressDialog=progressDialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The reload casts the adapter's context to ZonesChoosingListActivity, which it must be,
		// or the cast throws before the dialogs close.
		if(msg.what==1){
        	Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getResources().getText(R.string.toast_change_world_success), Toast.LENGTH_LONG).show();
        	((ZonesChoosingListActivity)clickListener.adapter.context).loadZones(10);
        	this.dialog.cancel();
		}else if(msg.what==-1){
    		Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getResources().getText(R.string.toast_change_world_max1), Toast.LENGTH_SHORT).show();
		}else if(msg.what==-2){
    		Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getResources().getText(R.string.toast_change_world_max2), Toast.LENGTH_SHORT).show();
		}else if(msg.what==-3){
    		Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getResources().getText(R.string.toast_change_world_level5), Toast.LENGTH_SHORT).show();
		}else {
    		// Reached for 0, which the task sends for any reply it does not recognise.
    		Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getResources().getText(R.string.toast_change_world_failed), Toast.LENGTH_SHORT).show();
		}
		progressDialog.cancel();
	}
}
