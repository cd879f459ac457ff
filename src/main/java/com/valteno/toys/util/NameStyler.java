package com.valteno.toys.util;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows a paid user's name in the red used for VIP names.
 */
public final class NameStyler {

	public static void applyStyle(TextView nameView, Context context) {
		// The color is ARGB. The FF alpha byte keeps the text opaque.
		nameView.setTextColor(0xFFF83C3C);
	}
}
