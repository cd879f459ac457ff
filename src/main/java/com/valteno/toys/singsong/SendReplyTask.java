/*
 * Background runnable that uploads a text reply for the activity's joke, together with the index
 * of the colour chosen in the dialog's radio group. It then sends the handler what 1 with
 * "retcode" and "retmsg" in the bundle, or what 0.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioGroup;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

final class SendReplyTask implements Runnable {
	final SendReplyClickListener sendReplyListener;
	private final Dialog dialog;
	private final String content;
	private final Handler handler;

	SendReplyTask(SendReplyClickListener sendReplyListenerPara, Dialog dialogPara, String contentPara, Handler handlerPara){
		sendReplyListener = sendReplyListenerPara;
		dialog = dialogPara;
		content = contentPara;
		handler = handlerPara;
	}

	@Override
	public final void run(){
		RadioGroup colors = (RadioGroup)dialog.findViewById(R.id.color_tools);
		// The result is the checked button's position among the group's children, e.g. 2 for the
		// third button. With nothing checked, the id is -1, no view is found and indexOfChild
		// returns -1.
		int checkedId = colors.indexOfChild(colors.findViewById(colors.getCheckedRadioButtonId()));
		// units is sent as 0 on every upload.
		int units = 0;

		String response = ApiRequests.uploadTextComment(sendReplyListener.activity.activityContext, sendReplyListener.activity.jokeId, content, checkedId, units);
		Message u = handler.obtainMessage();
		// Parsing follows the same rules as the other result tasks: a null reply, one not starting
		// with "{", or JSON lacking "code" or "msg" all produce what 0.
		if (response == null || !response.startsWith("{"))
			u.what = 0;
		else{
			try{
				JSONObject jsonObj = new JSONObject(response);
				String code = jsonObj.getString("code");
				String retMessage = jsonObj.getString("msg");

				Bundle bundle = new Bundle();
				bundle.putString("retcode", code);
				bundle.putString("retmsg", retMessage);
				u.setData(bundle);

				u.what = 1;
			}
			catch(Exception e)
			{
				u.what = 0;
			}
		}

		handler.sendMessage(u);
	}
}
