package com.privinex.hotpot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privinex.stubs.server.ShopServer;

import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the job tests: the shop server's stand-in on this machine (started before the app reads its
 * address), the location setting, the permissions a phone's user grants, and waits that let the background
 * calls reach the server and the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	public static final String PHONE = "13800000000";
	public static final String PASSWORD = "123456";

	@BeforeClass
	public static void startServer() {
		ShopServer.start();
		// Set once per class, before any activity reads the location.
		System.setProperty("hotpot.location", "30.6586,104.0648,四川省成都市锦江区红星路二段");
	}

	@Before
	public void resetServer() {
		ShopServer.reset();
		// Fixing the time at 15:00 today keeps answers that depend on the hour the same, whatever
		// time the tests run.
		Calendar afternoon = Calendar.getInstance();
		afternoon.set(Calendar.HOUR_OF_DAY, 15);
		afternoon.set(Calendar.MINUTE, 0);
		ShopServer.setNow(afternoon.getTime());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.CALL_PHONE", "android.permission.READ_CONTACTS",
				"android.permission.ACCESS_FINE_LOCATION");
	}

	/**
	 * Lets the background calls, and the calls that their answers make, run to their end: the pool and the main
	 * looper must be quiet over several looks in a row, as a call being handed on to a pool thread looks quiet once.
	 */
	protected static void settle() {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// An array, so the lambda can update the count.
		final int[] quietLooks = {0};
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			boolean quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
			quietLooks[0] = quiet ? quietLooks[0] + 1 : 0;
			// Five quiet looks in a row; a single quiet look can fall in the gap while a call is
			// handed to the pool.
			return quietLooks[0] >= 5;
		});
	}

	/** Each test's background calls answer within it, not in the next test's screens. */
	@After
	public void finishBackgroundCalls() {
		settle();
	}

	/** Starts an activity the way its caller does (with the caller's Intent and extras). */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Intent intent(Class<? extends Activity> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** Lets the main looper and the background calls run for a while. */
	protected static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// idleFor moves the looper's clock, while the sleep gives pool threads real time to
			// answer.
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			sleep(20);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (or fails after 10 s). */
	protected static void waitUntil(Callable<Boolean> condition) {
		// The 10 s limit is wall-clock time, not looper time.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
				sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity that the app started, waiting for it. */
	protected static Intent nextStarted() {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The application's shadow sees starts from any activity, not just one.
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly: text watchers run, but no key events are sent.
	 */
	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
