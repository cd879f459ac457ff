/*
 * Host plumbing shared by the start command (AppStart) and the tests: plays the part Android and
 * the device play for the app under Robolectric. Starts the server stand-in and points the app
 * at it, grants the manifest's permissions as an install would, launches the launcher activity
 * and follows it to the activity it opens, waits for background work, and looks at the screen.
 */
package com.valteno.toys.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public final class AppHost {
	private AppHost() {
	}

	/** Starts the server stand-in and points the app at it (serverUrl preference, storage.url). */
	public static StubServer startServer() throws IOException {
		StubServer server = StubServer.start(0);
		System.setProperty("storage.url", server.storageUrl());
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("serverUrl", server.url()).commit();
		return server;
	}

	/** Grants every permission the manifest asks for, as Android does at install. */
	public static void grantManifestPermissions() throws PackageManager.NameNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		// All requested permissions are granted here, dangerous ones included. Android 6.0 and
		// later grants those only when the user allows them at run time, so the app never meets a
		// refusal or a permission prompt.
		if (info.requestedPermissions != null)
			shadowOf(app).grantPermissions(info.requestedPermissions);
	}

	/**
	 * Launches the launcher activity and, when it opens another activity within timeoutMs (as a
	 * splash screen does), builds that one too. Returns the activity on screen at the end.
	 */
	public static Activity launch(Class<? extends Activity> launcher, long timeoutMs) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity first = Robolectric.buildActivity(launcher).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, timeoutMs);
		if (next[0] == null)
			return first;
		try {
			Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName())
					.asSubclass(Activity.class);
			// The first activity is left as it is. Android would pause and stop it once this one
			// comes to the front.
			return Robolectric.buildActivity(cls, next[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs the main looper (posted and delayed work, results of background tasks), its clock
	 * moving with real time, until the condition holds or the time is up. Returns the condition's
	 * last value.
	 */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Lets background work go on for a while, running what it posts to the main thread. */
	public static void settle(long ms) {
		waitFor(() -> false, ms);
	}

	/** True when a shown list under root has rows. */
	public static boolean hasListRows(View root) {
		if (root instanceof AbsListView && root.isShown()) {
			AbsListView list = (AbsListView) root;
			if (list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getChildCount() > 0)
				return true;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++)
				if (hasListRows(g.getChildAt(i)))
					return true;
		}
		return false;
	}

	/** The texts of the shown TextViews (buttons included) under root, in drawing order. */
	public static List<String> shownTexts(View root) {
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		return texts;
	}

	private static void collectTexts(View v, List<String> texts) {
		if (!v.isShown())
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0)
				texts.add(t.toString().trim());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collectTexts(g.getChildAt(i), texts);
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void saveScreen(Activity activity, File out) throws IOException {
		View decor = activity.getWindow().getDecorView();
		if (decor.getWidth() == 0) {
			int w = activity.getResources().getDisplayMetrics().widthPixels;
			int h = activity.getResources().getDisplayMetrics().heightPixels;
			decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		out.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(out);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} finally {
			fos.close();
		}
	}
}
