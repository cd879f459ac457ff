/*
 * Holds the icon and time views that ConsumeRecordAdapter.getView fills for one record row; outer
 * keeps the adapter that created it.
 */
package com.valteno.toys.feed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ConsumeRecordHolder
{

    public ImageView iconImage;
    public TextView timeText;
    final ConsumeRecordAdapter outer;

    public ConsumeRecordHolder(ConsumeRecordAdapter consumerecordadapter)
    {
        super();
        outer = consumerecordadapter;
    }
}
