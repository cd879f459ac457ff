/*
 * Runs on the main thread after a list load and acts on msg.what. Code 1 merges the bundle's songs
 * into the activity's list and rebuilds the adapter. Code 2 reports there are no more items, -1
 * shows a "no songs" dialog, -3 shows the server's message, and any other code shows a generic
 * failure toast. isRefresh, fixed when the handler is built, decides whether code 1 replaces or
 * appends, and whether the page counter resets to 1 or goes up by one. StoryListLoaderTask picks
 * its page from the same counter.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valteno.toys.feed.JokeSimpleAdapter;
import com.valteno.toys.singsong.app.DataProcess;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.singsong.ui.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;

final class SongListLoadHandler extends Handler {
    final SongListActivity activity;
    private final boolean isRefresh;
    private final ProgressDialog progressDialog;

    SongListLoadHandler(SongListActivity activity, boolean isRefresh, ProgressDialog dialog) {
        this.activity = activity;
        this.isRefresh = isRefresh;
        progressDialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The completion toast shows for code 1 even when the bundle turns out to hold no
            // items.
            Toast.makeText(activity.activity,
                    activity.getResources().getText(R.string.toast_upload_data_completed),
                    Toast.LENGTH_SHORT).show();
            Bundle data = msg.getData();
            if (data != null) {
                ArrayList<HashMap<String, Object>> list = DataProcess.jokeBundleToList(data);
                // An empty result changes nothing: the list, the adapter and the page counter stay
                // as they were.
                if (list.size() > 0) {
                    // A refresh replaces the list and a load-more appends to it; a new adapter is
                    // built each time.
                    if (isRefresh)
                        activity.mArrayList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        activity.mArrayList.add(list.get(i));
                    }
                    // 动态添加更多
                    try {
                        // The footer count check means later loads do not add a second footer.
                        if (activity.lv.getFooterViewsCount() <= 0) {
                            activity.lv.addFooterView(activity.footerView);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    activity.listItemAdapter = new JokeSimpleAdapter(activity.activity,
                            activity.mArrayList, "SongListActivity");
                    activity.listItemAdapter.setListener(activity.mJokesListener);
                    activity.lv.setListAdapter(activity.listItemAdapter);
                    activity.lv.setOnItemClickListener(new SongItemClickListener(this));

                    // 准备设置当前页
                    if (!isRefresh) {
                        // Example: with currentPage 2, a load-more asks for page 3 and a
                        // successful reply moves the counter to 3. A refresh asks for page 1 and
                        // sets the counter to 1.
                        activity.currentPage++;
                    } else
                        activity.currentPage = 1;
                }
            }
        } else if (msg.what == 2) {
            Toast.makeText(activity.activity,
                    activity.getResources().getText(R.string.toast_upload_no_more_jokes),
                    Toast.LENGTH_SHORT).show();
        } else if (msg.what == -1) {
            // 对用户提示
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity.activity);
            dialog.setTitle(SingSongMainActivity.activity
                    .getText(R.string.dialog_user_no_songs_in_this_world));
            dialog.applyDefaultStyle();
            dialog.setMessage(SingSongMainActivity.activity
                    .getText(R.string.dialog_user_no_songs_in_this_world_message));
            // The single button only dismisses the dialog, through DialogCancelListener2.
            dialog.setPositiveButton(
                    SingSongMainActivity.activity
                            .getText(R.string.dialog_user_no_songs_in_this_world_know),
                    new DialogCancelListener2(this)).show();
        } else if (msg.what == -3) {
            // The generic failure text is only a fallback. It is replaced by whatever
            // data.getString("msg") returns when that call succeeds.
            String prompt = (String) activity.getResources().getText(
                    R.string.toast_upload_data_fail);
            try {
                Bundle data = msg.getData();
                prompt = data.getString("msg");
            } catch (Exception ex) {
            }
            Toast.makeText(activity.activity, prompt, Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(activity.activity,
                    activity.getResources().getText(R.string.toast_upload_data_fail),
                    Toast.LENGTH_SHORT).show();
        // The pull-to-refresh state and the progress dialog end for every message code, including
        // unknown ones.
        activity.lv.onRefreshComplete();
        // Cancelled for every code, so the dialog passed in must not be null.
        progressDialog.cancel();
    }
}
