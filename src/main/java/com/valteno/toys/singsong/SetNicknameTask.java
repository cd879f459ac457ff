/*
 * The worker-thread half of a profile edit: it sends one field to the server according to
 * fromWhere and posts the outcome code. Modes 1 to 4 call updateProfile with only their own
 * argument set, passing null and -1 for the rest, and send back its return value. Mode 5 saves a
 * remark name for targetUserId, attaches the raw reply under "retstr" and sends 99.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.util.UserSession;

final class SetNicknameTask implements Runnable {
    SetNicknameTask(SetNicknameClickListener parent, Handler handler, String value, String intro) {
        this.parent = parent;
        this.handler = handler;
        this.value = value;
        this.intro = intro;
    }

    @Override
    public final void run() {
        Message msg = handler.obtainMessage();
        UserSession serverApi = new UserSession(parent.activity.activity);
        // Any other fromWhere leaves ret at 0, which the result handler reports as a failure.
        int ret = 0;
        if (parent.activity.fromWhere == 1) {//昵称
            // Line breaks are stripped only in nickname mode; for example, "Ann\nLee" becomes
            // "AnnLee".
            String nickname = value.trim().replaceAll("\n\r", "").replaceAll("\n", "");
            ret = serverApi.updateProfile(parent.activity.loginUserId, nickname, -1, null, null, null);
        } else if (parent.activity.fromWhere == 2) {//城市
            ret = serverApi.updateProfile(parent.activity.loginUserId, null, -1, value, null, null);
        } else if (parent.activity.fromWhere == 3) {//个人描述
            ret = serverApi.updateProfile(parent.activity.loginUserId, null, -1, null, intro, null);
        } else if (parent.activity.fromWhere == 4) {//年龄
            ret = serverApi.updateProfile(parent.activity.loginUserId, null, -1, null, null, value);
        } else if (parent.activity.fromWhere == 5) {// 备注
            String retstr = ApiRequests.saveRemarkName(parent.activity.activity,
                "" + parent.activity.targetUserId, value);
            Bundle data = new Bundle();
            data.putString("retstr", retstr);
            msg.setData(data);
            ret = 99;
        }
        msg.what = ret;
        handler.sendMessage(msg);
    }

    final SetNicknameClickListener parent;
    private final Handler handler;
    private final String value;
    private final String intro;
}
