/*
 * Main-thread Handler that turns a fetched photo list into grid items. On what 1 it parses
 * activity.lastResult as a JSON array, rebuilds photoList with id, fileUrl, memo and a formatted
 * createTime, and installs a new PhotoGridAdapter. On what 2 it only toasts, and any other code
 * toasts a failure. The progress dialog is cancelled on every path.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valteno.toys.feed.PhotoGridAdapter;
import com.valteno.toys.util.DateFormatter;

final class PhotoListLoader extends Handler {

    PhotoListLoader(UserPhotosActivity act, ProgressDialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
                Toast.makeText(activity.activity, activity.getResources().getText(R.string.toast_upload_data_completed), Toast.LENGTH_SHORT).show();
                JSONArray arr = new JSONArray(activity.lastResult);
                // An empty array leaves the current list and adapter unchanged; only a non-empty
                // reply clears and replaces them.
                if (arr.length() > 0) {
                    activity.photoList.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("id", obj.getString("id"));
                        item.put("fileUrl", obj.getString("fileUrl"));
                        item.put("memo", obj.getString("memo"));
                        String date = obj.getString("createTime");
                        // parseLong throws on a non-numeric createTime, which lands in the outer
                        // catch and stops the loop, leaving photoList partly rebuilt and no new
                        // adapter set.
                        long time = Long.parseLong(date);
                        // createTime is given in seconds
                        Date d = new Date(time * 1000);
                        try {
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            DateFormatter df2 = new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd");
                            date = df2.format(d);
                            // Formatting errors are swallowed, so the raw seconds string is kept.
                            // A formatted string of 14 characters is cut to the 5 characters at
                            // indexes 3 to 7, while strings of 8 or fewer are kept whole.
                            if (date.length() > 8) {
                                date = date.substring(3, 8);
                            }
                        } catch (Exception e) {
                        }
                        item.put("createTime", date);
                        activity.photoList.add(item);
                    }
                    activity.photoData = new PhotoGridAdapter(activity.activity, activity.photoList);
                    activity.photoGrid.setAdapter(activity.photoData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2) {
            Toast.makeText(activity.activity, R.string.toast_upload_data_completed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.activity, activity.getResources().getText(R.string.toast_upload_data_fail), Toast.LENGTH_SHORT).show();
        }
        // The cancel comes after all branches, so the dialog closes even when parsing failed.
        dialog.cancel();
    }
    final UserPhotosActivity activity;
    private final ProgressDialog dialog;
}
