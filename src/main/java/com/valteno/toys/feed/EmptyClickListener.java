/*
 * A click listener whose onClick does nothing; it keeps the CommentAdapter it was given but never
 * reads it.
 */
package com.valteno.toys.feed;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final CommentAdapter host;

	EmptyClickListener(CommentAdapter m) {
		super();
		host = m;
	}

	@Override
	public final void onClick(View v) {
	}
}
