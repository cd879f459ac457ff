/*
 * The worker-thread half of sign-up. It packs the form fields into a Bundle, calls
 * UserSession.register, and on code 0 also logs in with the password passed through
 * DesCipher2.encrypt. The register code is then sent to the handler unchanged as msg.what.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.util.DesCipher2;
import com.valteno.toys.util.UserSession;

final class SignupTask implements Runnable {
    SignupTask(RegSubmitListener parent,
        String username,
        String password,
        String sex,
        String nickname,
        UserSession serverApi,
        Handler handler) {
        this.parent = parent;
        this.username = username;
        this.password = password;
        this.sex = sex;
        this.nickname = nickname;
        this.serverApi = serverApi;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putString("password", password);
        args.putString("sex", sex);// 1 is male //0 is female
        args.putString("nickname", nickname);

        final int retCode = serverApi.register(args);
        // The login after a successful sign-up is a network call too, so it runs here.
        if (retCode == 0) {
            // The login's return value is ignored, so the handler sees only the register code.
            ApiRequests.login(parent.activity.activity, username, DesCipher2.encrypt(password));
        }
        //通过message，将结果打印到界面
        Message msg = new Message();
        // This is a plain new Message, and sendMessage sets this handler as its target.
        msg.what = retCode;
        handler.sendMessage(msg);
    }

    final RegSubmitListener parent;
    private final String username;
    private final String password;
    private final String sex;
    private final String nickname;
    private final UserSession serverApi;
    private final Handler handler;
}
