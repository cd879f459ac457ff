/*
 * On click, opens MyConsumeListActivity from the owning adapter's context, passing fromWhere 1,
 * the stored joke id and item code "1". ConsumeZeroListener differs only by sending "0".
 */
package com.valteno.toys.feed;

import android.content.Intent;
import android.view.View;

import com.valteno.toys.singsong.MyConsumeListActivity;

final class ConsumeOneListener implements android.view.View.OnClickListener {
	final JokeSimpleAdapter owner;
    private final String jokeId;

	ConsumeOneListener(final JokeSimpleAdapter jokeSimpleAdapter, String jokeId) {
		this.owner = jokeSimpleAdapter;
		this.jokeId = jokeId;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(owner.context, MyConsumeListActivity.class);
		intent.putExtra("fromWhere", 1);
		intent.putExtra("jokeId", jokeId);
		intent.putExtra("itemCode", "1");
		owner.context.startActivity(intent);
	}
}
