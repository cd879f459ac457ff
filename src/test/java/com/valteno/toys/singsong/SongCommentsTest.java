package com.valteno.toys.singsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valteno.toys.host.AppHost;
import com.valteno.toys.host.StubServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Issue 6: the song page, its comments and comment threads, and the comments to me. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class SongCommentsTest {
	private StubServer server;
	private Activity main;

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer();
		AppHost.grantManifestPermissions();
		main = AppHost.launch(SplashScreen.class, 5000);
		View decor = main.getWindow().getDecorView();
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(decor).contains("Long Road Home"), 20000));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void songPage() throws Exception {
		CommentViewActivity song = openSong("Moonlight River");
		AppHost.settle(3000);
		AppHost.saveScreen(song, new File("/tmp/i6-song.png"));
		System.out.println("TEXTS " + AppHost.shownTexts(song.getWindow().getDecorView()));
		for (StubServer.Request r : StubServer.LOG) System.out.println("REQ " + r);
	}

	/** Taps the Recent tab's row with that title and opens the song page with the intent the app built. */
	private CommentViewActivity openSong(String title) {
		ListView list = findList(main.getWindow().getDecorView(), title);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (AppHost.shownTexts(row).contains(title)) {
				int pos = list.getFirstVisiblePosition() + i;
				list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
				break;
			}
		}
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommentViewActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CommentViewActivity.class, intent).setup().get();
	}

	private static ListView findList(View v, String title) {
		if (v instanceof ListView && v.isShown() && AppHost.shownTexts(v).contains(title))
			return (ListView) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = findList(g.getChildAt(i), title);
				if (l != null)
					return l;
			}
		}
		return null;
	}
}
