/*
 * Walks the app from its launcher activity through at most eight screens, following each intent
 * the current screen starts, and saves each screen as a PNG. Each step builds the activity from
 * the last intent and polls for the next one. On the splash screen, when nothing has started, it
 * pages the guide to its end and taps start. Native graphics and a fixed 360x640 dp screen make
 * the pictures real renders of a phone-sized window.
 */
package com.privinex.hotpot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.privinex.stubs.server.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, as a phone would: the shop server's stand-in on this machine, the launcher
 * activity of the manifest, then every activity that the app starts; saves a PNG of each screen it reaches
 * under target/screens/. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

	@BeforeClass
	public static void startServer() {
		ShopServer.start();
		System.setProperty("hotpot.location", "30.6586,104.0648,四川省成都市锦江区红星路二段");
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Granted before the first screen, as a phone's user would grant them.
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
				"android.permission.READ_CONTACTS", "android.permission.ACCESS_FINE_LOCATION");
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		// The walk ends after eight screens or when a screen starts nothing.
		for (int n = 1; intent != null && n <= 8; n++) {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			// The next intent is awaited before the screenshot, so the picture shows the screen
			// after its delayed work has run.
			Intent next = waitForNext(activity);
			save(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
			// Only the splash screen gets this manual step. Any other screen that starts nothing
			// ends the walk.
			if (next == null && activity.getClass().getSimpleName().equals("SplashActivity")) {
				// the guide waits for the user: go to its last page and tap its start button
				ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
				// The last page is the adapter's count minus one, and start is tapped after the
				// page change settles.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				idle(500);
				activity.findViewById(R.id.start).performClick();
				next = waitForNext(activity);
			}
			System.out.println("screen " + n + ": " + activity.getClass().getName());
			intent = next;
		}
	}

	private static Intent waitForNext(Activity activity) {
		// 46 looks of 250 ms each give about 11.5 s of looper time, and as much real time, before
		// giving up with null.
		for (int i = 0; i < 46; i++) {
			idle(250);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	private static void idle(long ms) {
		// Advances the looper's clock, sleeps the same real time so background threads can finish,
		// then runs whatever they posted.
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap throws for a zero width or height, which a view not yet laid out has, so
		// each side is at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
