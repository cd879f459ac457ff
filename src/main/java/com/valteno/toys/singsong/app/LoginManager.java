/*
 * Handles login, logout and navigation to registration or password reset for whichever activity
 * last obtained the shared instance. doLogin checks for empty input, calls ApiRequests.login on a
 * background thread and handles the reply on the main thread. On an "OK" code it records the
 * credentials in two slots of the "USER_SWITCH" preferences, clears the username and password
 * fields, and calls the listener. onLogoutPressed asks for confirmation before ending the
 * UserSession. instance() creates one object and rebinds its activity on every call, so toasts and
 * dialogs appear on the current screen.
 */
package com.valteno.toys.singsong.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.RegActivity;
import com.valteno.toys.singsong.ResetUserPwdActivity;
import com.valteno.toys.singsong.ui.AlertDialogBuilder;
import com.valteno.toys.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
	public static interface LoginListener {
		public void onLogin();
		public void onLoginOut();
	}

	Activity mActivity;
	/**
	 * Private, so the object is only obtained through instance().
	 */
	private LoginManager(Activity activity) {
		mActivity = activity;
	}
	
	public void doLogin(final String login, final String password, final LoginListener listener) {
		// An empty login or password stops with a toast before any dialog or request.
		if (login.equals("")) {
			Toast.makeText(mActivity,
					mActivity.getResources().getText(R.string.user_name_can_not_be_null),
					Toast.LENGTH_LONG).show();
			return;
		}

		if (password.equals("")) {
			Toast.makeText(mActivity,
					mActivity.getResources().getText(R.string.password_can_not_be_null),
					Toast.LENGTH_LONG).show();
			return;
		}
		
		final ProgressDialog dialog = new ProgressDialog(mActivity, R.style.LodingDialog);
		dialog.show();
		dialog.setContentView(R.layout.nbb_progress_dialog);

		
        final Handler handler = new Handler() {
        	public void handleMessage(Message m) {
        		dialog.cancel();
        		String retString = m.getData().getString("retString");
					  JSONObject jsonObject;
					try {
						// A reply that is not valid JSON, or lacks code or msg, ends in the
						// generic login-failure toast.
						jsonObject = new JSONObject(retString);
						String code = jsonObject.getString("code");
						String msg1 = jsonObject.getString("msg");
						if ("OK".equals(code)) {
							Toast.makeText(mActivity, msg1,
							Toast.LENGTH_LONG).show();
							
								// Preferences are read through SingSongMainActivity.activity
								// rather than mActivity, so that activity must already exist.
								SharedPreferences pref = SingSongMainActivity.activity
										.getSharedPreferences("USER_SWITCH", 0);
								String u1 = pref.getString("u1", null);
								String u2 = pref.getString("u2", null);
							SharedPreferences.Editor editor = pref.edit();
							// No saved account yet: the login takes slot 1.
							if (u1 == null && u2 == null) {
								editor.putString("u1", login);
								editor.putString("p1", password);
								editor.commit();
							} else if (u1 != null && u2 == null) {
								if (!u1.equals(login)) {
									editor.putString("u2", login);
									editor.putString("p2", password);
									editor.commit();
								}
							} else if (u2 != null && u1 != null) {
								if (u1.equals(login)) {
									editor.putString("u1", login);
									editor.putString("p1", password);
									editor.commit();
								} else if (u2.equals(login)) {
									editor.putString("u2", login);
									editor.putString("p2", password);
									editor.commit();
								}
								if (!u1.equals(login) && !u2.equals(login)) {
									editor.putString("u1", pref.getString("u2", null));
									editor.putString("p1", pref.getString("p2", null));
									editor.putString("u2", login);
									editor.putString("p2", password);
									editor.commit();
								}
							} else if (u2 != null && u1 == null) {
									editor.putString("u1", pref.getString("u2", null));
									editor.putString("p1", pref.getString("p2", null));
									editor.putString("u2", login);
									editor.putString("p2", password);
									editor.commit();
								}
								// The calling activity's own intent is returned with RESULT_OK.
								mActivity.setResult(Activity.RESULT_OK,
										mActivity.getIntent());
								((TextView) mActivity.findViewById(R.id.username))
										.setText(null);
								((TextView) mActivity.findViewById(R.id.password))
										.setText(null);
								if (listener != null) {
									listener.onLogin();
								}
						} else {
							Toast.makeText(mActivity, msg1,
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						Toast.makeText(mActivity,
								mActivity.getResources().getText(R.string.login_fail_desc),
								Toast.LENGTH_LONG).show();
					}
        	}
        };
        
		new Thread(new Runnable(){
			public void run()
			{
				UserSession session = new UserSession(mActivity);
				Message m = new Message();
				String retString = ApiRequests.login(mActivity, login, password);
				Bundle b = new Bundle();
				b.putString("retString", retString);
				m.setData(b);
				handler.sendMessage(m);
			}
		}).start();
	}
	
	/*
	 * 退出登录点击事件
	 */
	public void onLogoutPressed(final LoginListener listener) {
		// 设置提醒对话框
		AlertDialogBuilder adb = new AlertDialogBuilder(mActivity);
		// Builds the confirmation message with yes and no buttons; only yes logs out.
		AlertDialogBuilder adb1 =adb.setMessage(mActivity.getString(R.string.title_confirm_to_logout)).applyDefaultStyle()
		.setPositiveButton(mActivity.getString(R.string.title_yes),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface, int i) {
								UserSession session = new UserSession(
										mActivity);
								session.logout();
								Toast.makeText(
										mActivity,
										mActivity
												.getResources()
												.getText(
														R.string.logout_success),
										Toast.LENGTH_SHORT).show();
								if (listener != null) listener.onLoginOut();
								// Runs after the listener, once the session has ended.
								PushManager.stopWork(mActivity);
							}
						});
		adb1.setNegativeButton(mActivity.getString(R.string.title_no),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface, int i) {
								dialoginterface.cancel();
							}
						});
		adb.create().show();
	}
	

	/**
	 * 转到注册页面
	 */
	public void onToRegPressed(View v) {
		Intent i = new Intent(mActivity, RegActivity.class);
		// Request code 10 identifies the registration result in mActivity's onActivityResult.
		mActivity.startActivityForResult(i, 10);
	}
	
	/**
	 * 转到重置用户密码页面
	 */
	public void onToResetPwdPressed(View v) {
		Intent i = new Intent(mActivity, ResetUserPwdActivity.class);
		// Request code 70 identifies the password-reset result.
		mActivity.startActivityForResult(i, 70);
	}
	
	/**
	 * Single shared instance, created lazily with double-checked locking in instance().
	 */
	private static LoginManager _Instance = null;
	public static LoginManager instance(Activity activity) {
		if (_Instance == null) {
			synchronized(LoginManager.class) {
				if (_Instance == null) {
					_Instance = new LoginManager(activity);
				}
			}
		}
		// Rebinding on every call means a later caller replaces the activity used by any earlier
		// one.
		_Instance.mActivity = activity;
		return _Instance;
	}
}
