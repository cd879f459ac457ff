/*
 * Applies the result of a zones load on the handler's thread. what 1 carries the zones to show,
 * what 2 shows the no_comment toast, and any other value shows a failure toast. On success it
 * rebuilds the host's zones list from the message bundle and refreshes zoneAdapter. The progress
 * dialog is cancelled at the end of every branch.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

final class ZonesLoadedHandler extends Handler {

    private final ProgressDialog progressDialog;
    final ZonesChoosingListActivity host;

    ZonesLoadedHandler(ZonesChoosingListActivity zonesChoosingListActivity, ProgressDialog progressDialog) {
        this.host = zonesChoosingListActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(host.activity, host.getResources().getText(R.string.toast_upload_data_completed), Toast.LENGTH_SHORT).show();
            //Update listview
            ArrayList<HashMap<String, Object>> temp = new ArrayList<HashMap<String, Object>>();
            Bundle bundle = msg.getData();
            if(bundle != null) {
                // Entries are sub-bundles under the keys 0, 1, 2 and so on, and reading stops at
                // the first missing key. For example, keys 0, 1 and 3 yield two zones, and entry 3
                // is never read.
                int length = 0;
                while(true) {
                    Bundle subBundle = bundle.getBundle("" + length);
                    if(subBundle == null) {
                        break;
                    }
                    HashMap<String, Object> oneResult = new HashMap<String, Object>();
                    oneResult.put("name", subBundle.get("name"));
                    oneResult.put("createTime", subBundle.get("createTime"));
                    oneResult.put("id", subBundle.get("id"));
                    oneResult.put("description", subBundle.get("description"));
                    oneResult.put("imageUrl", subBundle.get("imageUrl"));
                    temp.add(oneResult);
                    length++;
                }
            }
            // The list is replaced only after parsing finishes; a success message with no bundle
            // or no entries still clears it, leaving the list empty.
            host.zones.clear();
            for(int i = 0; i < temp.size(); i++) {
                host.zones.add(temp.get(i));
            }
            host.zoneAdapter.notifyDataSetChanged();
        } else if(msg.what == 2) {
            Toast.makeText(host.activity, host.getResources().getText(R.string.no_comment), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(host.activity, host.getResources().getText(R.string.toast_upload_data_fail), Toast.LENGTH_LONG).show();
        }
        // Runs after every branch, so the spinner always closes once a result message arrives.
        progressDialog.cancel();
    }

}
