/*
 * Shows the donate dialog when a view is tapped. The message is built from two string resources
 * joined by a newline, using the owning JokeListAdapter's context.
 */
package com.valteno.toys.feed;

import android.view.View;

import com.valteno.toys.singsong.R;
import com.valteno.toys.util.DialogUtils;

final class DonateClickListener2 implements View.OnClickListener
{
    final JokeListAdapter owner;

    DonateClickListener2(JokeListAdapter jokelistadapter)
    {
        owner = jokelistadapter;
    }

    public final void onClick(View v)
    {
        String s = owner.context.getText(R.string.donate_descrtipt_1) + "\n" + owner.context.getText(R.string.donate_descrtipt_2);
        DialogUtils.showDonateDialog(owner.context, s);
    }
}
