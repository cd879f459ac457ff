/*
 * On click, shows the donation dialog through DialogUtils with the owning adapter's context, using
 * a message made of two string resources joined by a newline.
 */
package com.valteno.toys.feed;

import android.view.View;

import com.valteno.toys.singsong.R;

final class DonateClickListener implements android.view.View.OnClickListener {
	final JokeSimpleAdapter owner;

	DonateClickListener(final JokeSimpleAdapter jokeSimpleAdapter) {
		this.owner = jokeSimpleAdapter;
	}

	@Override
	public final void onClick(final View view) {
        String message = owner.context.getText(R.string.donate_descrtipt_1) + "\n"
                + owner.context.getText(R.string.donate_descrtipt_2);

        com.valteno.toys.util.DialogUtils.showDonateDialog(owner.context, message);
	}
}
