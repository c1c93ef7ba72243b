package com.miredor.kanjiultimate;

import android.app.Activity;
import android.app.Fragment;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: a fresh app state, the started app, and the main looper's clock.
 */
final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Forgets the singletons and the signed-in account that an earlier test left in this JVM.
	 */
	static void reset() throws Exception {
		for (Class<?> type : new Class<?>[] {DatabaseHelper.class, UserDatabase.class}) {
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			SQLiteOpenHelper helper = (SQLiteOpenHelper) field.get(null);
			if (helper != null) {
				helper.close();
			}
			field.set(null, null);
		}
		com.google.android.gms.auth.api.signin.GoogleSignIn.account = null;
	}

	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(0);
		return activity;
	}

	/** Runs what is due on the main looper, after letting the clock run for the given time. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T shown(Activity activity) {
		activity.getFragmentManager().executePendingTransactions();
		return (T) activity.getFragmentManager().findFragmentById(R.id.container);
	}

	static void click(Activity activity, int id) {
		View view = shown(activity).getView().findViewById(id);
		view.performClick();
		idle(0);
	}

	/** Marks puzzles solved in user.db, as a correct answer does. */
	static void solve(Activity activity, int... ids) {
		for (int id : ids) {
			UserDatabase.getInstance(activity).saveScore(10, 60, 0, 1, id);
		}
	}
}
