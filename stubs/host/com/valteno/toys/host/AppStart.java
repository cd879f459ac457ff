/*
 * The start command: runs the app under Robolectric as Android would start it, against the
 * server stand-in, then saves the screen to target/start-screen.png and prints the texts shown.
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dserver.data=FOLDER answers from another data folder.) Not named *Test: the normal test run
 * leaves it out.
 */
package com.valteno.toys.host;

import android.app.Activity;

import com.valteno.toys.singsong.SplashScreen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer server = AppHost.startServer();
		try {
			AppHost.grantManifestPermissions();
			Activity shown = AppHost.launch(SplashScreen.class, 5000);
			boolean filled = AppHost.waitFor(() -> AppHost.hasListRows(shown.getWindow().getDecorView()), 20000);
			// let the other start-up tasks answer too
			AppHost.settle(1500);

			File png = new File("target/start-screen.png");
			AppHost.saveScreen(shown, png);
			System.out.println("== Activity on screen: " + shown.getClass().getName()
					+ (filled ? "" : " (no list rows within 20 s)"));
			System.out.println("== Screen saved: " + png.getAbsolutePath());
			System.out.println("== Texts shown:");
			for (String text : AppHost.shownTexts(shown.getWindow().getDecorView()))
				System.out.println("  " + text.replace('\n', ' '));
			System.out.println("== Requests to the server stand-in (" + server.url() + "):");
			synchronized (StubServer.LOG) {
				for (StubServer.Request r : StubServer.LOG)
					System.out.println("  " + r.method + " " + r.path + " -> " + r.answeredBy);
			}
		} finally {
			server.stop();
		}
	}
}
