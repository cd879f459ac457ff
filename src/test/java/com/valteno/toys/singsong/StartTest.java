/*
 * Starts the app from its splash screen against a local stub server, then checks the main
 * activity: the Recent tab's song titles appear, and each bottom tab puts its own page view alone
 * in the container. The server is started and manifest permissions granted before launch, and the
 * server is stopped after each test.
 */
package com.valteno.toys.singsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valteno.toys.host.AppHost;
import com.valteno.toys.host.StubServer;
import com.valteno.toys.singsong.app.MainPage;
import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.lang.reflect.Field;
import java.util.List;

import net.neevek.lib.android.paginize.InnerPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The launcher leads to MainPage, whose Recent tab lists the stand-in's songs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp") // tall enough to show all five songs
public class StartTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer();
		AppHost.grantManifestPermissions();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void launchShowsRecentSongsAndEachTabShowsItsPage() throws Exception {
		// Waits up to 5000 ms for the splash screen to hand over; the next check requires that
		// activity to be the main one.
		Activity shown = AppHost.launch(SplashScreen.class, 5000);
		assertTrue(shown instanceof SingSongMainActivity);
		MainPage mainPage = ((SingSongMainActivity) shown).mMainPage;
		View decor = shown.getWindow().getDecorView();

		// Songs arrive asynchronously, so this polls for one title for up to 20 s before reading
		// the shown texts once.
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(decor).contains("Long Road Home"), 20000));
		List<String> texts = AppHost.shownTexts(decor);
		for (String song : new String[] { "Moonlight River", "Old Street Blues", "First Snow", "Summer Rain" })
			assertTrue(song, texts.contains(song));

		ViewGroup container = (ViewGroup) shown.findViewById(R.id.layout_container);
		// Parallel arrays: index i pairs a tab button with the MainPage field that holds its page.
		// Recent comes last, so the loop ends on the starting tab.
		int[] tabs = { R.id.tab_hot, R.id.tab_sns, R.id.tab_me, R.id.tab_recent };
		String[] pages = { "mTabPageHot", "mTabPageSns", "mTabPageMe", "mTabPageRecent" };
		for (int i = 0; i < tabs.length; i++) {
			shown.findViewById(tabs[i]).performClick();
			AppHost.settle(300);
			assertEquals(1, container.getChildCount());
			// Compares instances, not equality: the container must hold that page's own view, read
			// through page().
			assertSame(pages[i], page(mainPage, pages[i]).getView(), container.getChildAt(0));
			assertTrue(pages[i], container.getChildAt(0).isShown());
		}
	}

	/**
	 * A wrong field name throws NoSuchFieldException, which fails the test.
	 */
	private static InnerPage page(MainPage mainPage, String field) throws Exception {
		Field f = MainPage.class.getDeclaredField(field);
		f.setAccessible(true);
		return (InnerPage) f.get(mainPage);
	}
}
