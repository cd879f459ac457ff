/*
 * Handles SetNicknameTask's code on the UI thread after dismissing the dialog. Code 1 stores the
 * edited value in the "loginUser" preferences under the key chosen by fromWhere, then closes with
 * RESULT_OK. Code 99 comes from remark mode and shows the server's "msg" text. Any other code
 * shows a failure toast and keeps the screen open.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class SetNicknameResultHandler extends Handler {
    SetNicknameResultHandler(SetNicknameClickListener parent, ProgressDialog dialog, String nickname, String intro) {
        this.parent = parent;
        this.dialog = dialog;
        this.nickname = nickname;
        this.intro = intro;
    }

    @Override
    public final void handleMessage(Message msg) {
        dialog.dismiss();
        if (msg.what == 1) {
            Toast.makeText(parent.activity.activity, R.string.profile_update_success,
                Toast.LENGTH_SHORT).show();

            SharedPreferences prefs = parent.activity.activity.getSharedPreferences("loginUser",
                Activity.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // The nickname field carries the nickname, city and age values alike; only mode 3
            // stores the separate intro text.
            if (parent.activity.fromWhere == 1) {//昵称
                prefsEditor.putString("nickname", nickname);
            } else if (parent.activity.fromWhere == 2) {//城市
                prefsEditor.putString("city", nickname);
            } else if (parent.activity.fromWhere == 3) {//个人描述
                prefsEditor.putString("intro", intro);
            } else if (parent.activity.fromWhere == 4) {//年龄
                prefsEditor.putString("age", nickname);
            }
            // commit writes synchronously before finish runs, so the new value is already saved
            // when the screen closes.
            prefsEditor.commit();

            parent.activity.activity.setResult(Activity.RESULT_OK, parent.activity.intent);
            parent.activity.activity.finish();
        } else if (msg.what == 99) {
            // Only the remark mode produces 99, and the screen stays open after its toast.
            if (parent.activity.fromWhere == 5) {// 备注
                String retstr = msg.getData().getString("retstr");
                try {
                    JSONObject json = new JSONObject(retstr);
                    String msgStr = json.getString("msg");
                    Toast.makeText(parent.activity.activity, msgStr, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    // A reply that isn't valid JSON or has no "msg" ends here with no toast at
                    // all.
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(parent.activity.activity, R.string.profile_update_faild, Toast.LENGTH_SHORT).show();
        }
    }

    final SetNicknameClickListener parent;
    private final ProgressDialog dialog;
    private final String nickname;
    private final String intro;
}
