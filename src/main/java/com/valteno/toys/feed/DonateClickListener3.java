/*
 * Opens the donate dialog with two description strings joined by a newline.
 */
package com.valteno.toys.feed;

import android.view.View;

import com.valteno.toys.singsong.R;
import com.valteno.toys.util.DialogUtils;

final class DonateClickListener3 implements View.OnClickListener{
	final CommentAdapter adapter;

	DonateClickListener3(CommentAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Concatenation turns the CharSequence texts into a plain String, so any styling in the
		// resources is dropped.
		String shareContent = adapter.context.getText(R.string.donate_descrtipt_1)+"\n"+adapter.context.getText(R.string.donate_descrtipt_2);
		DialogUtils.showDonateDialog(adapter.context, shareContent);
	}
}
