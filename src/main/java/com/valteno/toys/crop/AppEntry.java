/*
 * One choice in an app picker: icon, label and the Intent to launch.
 */
package com.valteno.toys.crop;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class AppEntry {

	public Drawable icon;
	public CharSequence label;
	public Intent intent;
}
