/*
 * Click handler that closes the donation info screen by finishing the stored activity.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class DonateInfoCloseListener implements View.OnClickListener
{
	final DonateInfoActivity activity;
	
	DonateInfoCloseListener(final DonateInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
