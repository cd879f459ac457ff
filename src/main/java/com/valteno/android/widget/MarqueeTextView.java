package com.valteno.android.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * One-line TextView whose text keeps scrolling, focused or not.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee scroll without end.
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * TextView only runs a marquee while the view reports focus, so this always claims it and the
	 * text keeps moving.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new MarqueeSavedStateCreator();

		SavedState(Parcel in, byte unused) {
			super(in);
		}
	}
}
