/*
 * On click, opens MyConsumeListActivity for one joke, passing the joke id, a fromWhere value of 1
 * and item code "0". It differs from ConsumeListSecondClickListener only in that item code.
 */
package com.valteno.toys.feed;

import android.content.Intent;
import android.view.View;

import com.valteno.toys.singsong.MyConsumeListActivity;

final class ConsumeListFirstClickListener implements View.OnClickListener {
	private final String jokeId;
	final JokeListAdapter adapter;

	ConsumeListFirstClickListener(JokeListAdapter adapter, String id) {
		super();
		this.adapter = adapter;
		this.jokeId = id;
	}

	@Override
	public final void onClick(View v) {
		// 开启新activity
		Intent intent = new Intent(adapter.context, MyConsumeListActivity.class);
		intent.putExtra("fromWhere", 1);
		intent.putExtra("jokeId", jokeId);
		intent.putExtra("itemCode", "0");// user gift. 花粉
		adapter.context.startActivity(intent);
	}
}
