package it.galbevia.mercanteinfierafree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a user does: launch, taps, the main looper's clock, and what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void newProcess() {
		// A new process starts without a Configuration; an earlier test's one reads that test's
		// preferences.
		SplashActivity.configuration = null;
	}

	/** Launches the app, lets the splash run its 3 s and the fade, and taps the screen. */
	static SplashActivity startToMenu() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 4500 ms covers the splash's 3 s and its fade, so the tap lands on the prompt and opens
		// the menu.
		idle(4500);
		tap(splash.getWindow().getDecorView());
		return splash;
	}

	/** Taps Exit on the menu, which leaves the app as it leaves itself. */
	static void exit(SplashActivity splash) {
		tap(splash.findViewById(R.id.exit));
	}

	static PlayActivity startGame(SplashActivity splash) {
		tap(splash.findViewById(R.id.play));
		return open(splash, PlayActivity.class);
	}

	/** Starts the activity that the given one asked for, as Android would. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails here, before any screen is built, if another activity than the expected one was
		// started.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		// A press at the view's centre, released 50 ms later, so the view sees a whole click.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs what the click posted, such as a started activity or a delayed status.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View view(Activity activity, String name) {
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Presses a card in a hand: the name its toast shows, or null when no toast shows. */
	static String nameOf(View card) {
		int shown = ShadowToast.shownToastCount();
		tap(card);
		// A press that shows no new toast, such as on an empty slot, gives null.
		return ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null;
	}

	/** Waits for the counting thread of AddMoney or RemoveMoney to show the amount. */
	static void awaitMoney(Activity game, String amount) throws InterruptedException {
		// The count runs on its own thread in real time: up to 250 waits of 20 ms, 5 s, each
		// letting the main looper show what was posted.
		for (int i = 0; i < 250 && !text(game, R.id.money).equals(amount); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Gives a clear failure with the amount shown when the wait ran out.
		assertEquals(amount, text(game, R.id.money));
	}

}
