/*
 * Serves as a runnable start and as helpers that OptimizeActivityTest reuses: install registers a
 * launchable package, play pumps the main looper in real time and reports changes, and shown
 * renders four views' visibility as a string.
 */
package com.sylazo.booster.ff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The app's start in its host, Robolectric. Not a test: the README's start command runs it, e.g.
 * mvn -q test -Dtest=OptimizeStart -Dpkgl=com.example.game -Doptimego=1
 * It installs the app named by -Dpkgl with a launcher activity, starts OptimizeActivity with "pkgl"
 * (and "optimego" when -Doptimego is given), and prints what the screen shows as it changes, then
 * the intent that it started.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizeStart {

	@Test
	public void start() throws InterruptedException {
		String _pkgl = System.getProperty("pkgl", "com.example.game");
		install(_pkgl);
		Intent _intent = new Intent().putExtra("pkgl", _pkgl);
		if (System.getProperty("optimego") != null) {
			_intent.putExtra("optimego", System.getProperty("optimego"));
		}
		long _start = System.currentTimeMillis();
		OptimizeActivity _activity = Robolectric.buildActivity(OptimizeActivity.class, _intent).setup().get();
		// Each line gives the milliseconds since just before the activity was built, padded to six
		// places, and the new screen string.
		play(_shown -> System.out.printf("%6d ms  shows: %s%n", System.currentTimeMillis() - _start, _shown), _activity);
		// Prints "started: null" when nothing was started.
		System.out.println("started: " + shadowOf(_activity).getNextStartedActivity());
	}

	/**
	 * Idles the main looper, where the sequence's Timer tasks land, until every activity finishes
	 * (20 s at most), and hands on what the first one shows each time it changes.
	 */
	static void play(Consumer<String> _onChange, OptimizeActivity... _activities) throws InterruptedException {
		// Starts as null so that the first state, even an empty string, is reported.
		String _shown = null;
		// At most 1000 rounds with a 20 ms sleep each, so at least about 20 s in all; it ends
		// earlier once every activity is finishing.
		for (int _i = 0; _i < 1000 && !Arrays.stream(_activities).allMatch(Activity::isFinishing); _i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Only the first activity's screen is watched; the others only have to finish.
			if (!shown(_activities[0]).equals(_shown)) {
				_shown = shown(_activities[0]);
				_onChange.accept(_shown);
			}
			// Lets real time pass for the Timer thread, whose tasks post to the main looper that
			// the next idle() drains.
			Thread.sleep(20);
		}
	}

	/** Makes the package installed, with a launcher activity. */
	static void install(String _pkg) {
		ComponentName _main = new ComponentName(_pkg, _pkg + ".MainActivity");
		IntentFilter _filter = new IntentFilter(Intent.ACTION_MAIN);
		// MAIN with LAUNCHER makes the package answer a launcher-intent query.
		_filter.addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowPackageManager _packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		_packages.addActivityIfNotPresent(_main);
		_packages.addIntentFilterForActivity(_main, _filter);
	}

	/** The parts of the sequence that are on screen, in order. */
	static String shown(OptimizeActivity _activity) {
		String _shown = "";
		int[] _ids = {R.id.l_title1, R.id.i_title, R.id.l_optimize, R.id.t_optimize};
		String[] _names = {"title", "icon", "optimize row", "optimize text"};
		for (int _i = 0; _i < _ids.length; _i++) {
			// isShown is false when the view or any ancestor is not VISIBLE, so a hidden parent
			// hides its children here too.
			if (_activity.findViewById(_ids[_i]).isShown()) {
				_shown += "[" + _names[_i] + "]";
			}
		}
		return _shown;
	}
}
