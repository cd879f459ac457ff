/*
 * Song search screen built on SongListActivity. It reuses the parent's list loading but replaces
 * updateStoryListAutomicly, so every load queries the search API with the current search text. The
 * footer, search button, back button and pull-to-refresh each get a listener holding this
 * activity, and reloadSearch repeats the load for the stored page. Results are reported through
 * msg.what: 1 with the parsed list in the message data, 0 when parsing fails, and 2 when the
 * server answers "0".
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valteno.android.widget.RefreshListView;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.JokeSimpleAdapter;
import com.valteno.toys.singsong.app.DataProcess;
import com.valteno.toys.util.FavoriteSender;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SearchSongsListActivity extends SongListActivity {

	public Activity activity = null;

	JokeSimpleAdapter sourceList = null;

	ArrayList<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();

	JokeSimpleAdapter resultSource = null;

	/**
	 * -1 until something sets a page; reloadSearch passes the value unchanged.
	 */
	int page = -1;

	JSONObject searchResult = null;

	EditText searchInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.search_songs_list);

		TextView mTitleText = (TextView) findViewById(R.id.title_bar);
		mTitleText.setText(getText(R.string.music_search_title));
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; clicking it runs the search action.
		this.footerView = inflater.inflate(R.layout.listfooter, null, false);
		this.footerView.setOnClickListener(new SearchActionListener(this));

		View searchButton = findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new SearchButtonListener(this));

		View backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(new SearchCloseListener(this));
		initListView();
		this.searchInput = (EditText) findViewById(R.id.search_condition);

	}

	@Override
	protected void initListView() {
		this.lv = (RefreshListView) findViewById(R.id.joke_list);
		this.lv.setOnRefreshListener(new SearchRefreshListener(this));
	}

	// 按当前页重新加载搜索结果
	void reloadSearch() {
		// Reloads without a progress dialog, using the stored page.
		this.doUpdateStoryList(false, this.page, null);
	}

	@Override
	public void repalyDirect(String content) {
		this.onVoiceRecordReplyBtnClick(content);
	}

    @Override
    public void favDirect(String jokeIdStr) {
        FavoriteSender favSender = new FavoriteSender(activity);
        favSender.addFavorite(jokeIdStr);
    }

	

	@Override
	protected void updateStoryListAutomicly(boolean showDialog,
			int pageSize, int pageNum, Message msg, int mPage, String mKeywords) {
		// The query is the trimmed box text, so "  rock " searches for "rock"; pageNum and
		// pageSize come from the caller.
		String text = this.searchInput.getText().toString().trim();
		String response = ApiRequests.searchJokes(activity, pageNum, pageSize, text);
		// A response starting with "[" is treated as a JSON array of songs. Any other response
		// except "0", including null, leaves msg.what as the caller set it.
		if (response != null && response.startsWith("[")) {
			try {
				msg.setData(DataProcess.jokeListJsonToBundle(response));
				if (msg != null) {
					msg.what = 1;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				if (msg != null) {
					msg.what = 0;
				}
			}
		} else if ("0".equals(response)) {
			msg.what = 2;
		}
	}

	// 隐藏软键盘
	void hideSoftInput(EditText editText) {
		((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
