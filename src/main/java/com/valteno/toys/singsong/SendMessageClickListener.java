/*
 * Sends the text typed on the thread screen and shows it in the list straight away. The field is
 * always cleared, and a blank entry only shows a toast. Otherwise SendMessageTask sends the text
 * on a new thread, and a local row with content, sender, formatted time and the stored avatar and
 * sex is appended to activity.messages. The list then jumps to its end, while
 * SendMessageResultHandler only reports the outcome with a toast.
 */
package com.valteno.toys.singsong;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.DateFormatter;

import java.util.Date;
import java.util.HashMap;

final class SendMessageClickListener implements View.OnClickListener {
	final SingleThreadMessageViewActivity activity;
	
	SendMessageClickListener(SingleThreadMessageViewActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		EditText editMessage = (EditText) activity.findViewById(R.id.edit_message);
		String message = editMessage.getText().toString();
		// The field is cleared before the check, so a whitespace-only entry is thrown away as well
		// as rejected.
		editMessage.setText("");
		editMessage.clearFocus();
		if (message == null || message.trim().length() <= 0) {
			Toast.makeText(
					activity.activity,
					activity.getText(R.string.message_cannot_be_null),
					Toast.LENGTH_SHORT).show();
		} else {
			SendMessageResultHandler handler = new SendMessageResultHandler(this);
			// The request runs independently of the row added below, so a failed send leaves that
			// row in the list.
			Thread task = new Thread(new SendMessageTask(this, message, handler));
			task.start();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("content", message);
			map.put("sender", SingSongMainActivity.activity.getUserId());
			Date d = new Date();
			DateFormatter dateFormatter = new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd");
			String dateStr = dateFormatter.format(d);
			map.put("createTime", dateStr);
			
			SharedPreferences preferences = activity.activity.getSharedPreferences("loginUser", 0);
			// Avatar and sex come from the loginUser preferences, the same values
			// ThreadMessagesLoadHandler uses for rows whose sender is not activity.userId.
			String icon = preferences.getString("avatar","");
			// The sex preference defaults to "1", also when the stored value is not numeric.
			int userSex = 1;
			try {
				userSex = Integer.parseInt(preferences.getString("sex","1"));
			} catch (NumberFormatException e) {
			}
			
			map.put("senderIcon", icon);
			map.put("userSex", userSex);
			
			activity.messages.add(map);
			activity.adapter.notifyDataSetChanged();
			// The list's adapter count includes any header or footer rows, so the selection lands
			// on the very last row, counting those.
			activity.messageList.setSelection(activity.messageList.getAdapter().getCount() - 1);
		}
	}

}
