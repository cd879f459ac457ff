/*
 * Rebuilds MarqueeTextView.SavedState objects from a Parcel and allocates arrays of them, acting
 * as the Parcelable creator.
 */
package com.valteno.android.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class MarqueeSavedStateCreator implements Parcelable.Creator
{
	public final Object createFromParcel(Parcel parcel)
	{
		return new MarqueeTextView.SavedState(parcel, (byte)0);
	}

    public final Object[] newArray(int size)
    {
    	return new MarqueeTextView.SavedState[size];
    }
}
