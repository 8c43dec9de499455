/*
 * Feeds a nested exception to the default uncaught-exception handler and checks that it schedules
 * an alarm whose intent opens DebugActivity with a trace naming both exceptions, and that
 * DebugActivity then shows that trace unchanged.
 */
package com.sylazo.booster.ff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SketchApplicationTest {

	@Test
	public void crashHandsTheStackTraceToDebugActivity() {
		Context _context = RuntimeEnvironment.getApplication();
		// System.exit(2) would end the test JVM: refuse it, so the handler stops there.
		System.setSecurityManager(new SecurityManager() {
			// All other permission checks pass, so only exit is refused.
			@Override
			public void checkPermission(Permission _perm) {
			}

			@Override
			public void checkExit(int _status) {
				// The status goes into the message so that the catch can check it was 2.
				throw new SecurityException("exit " + _status);
			}
		});
		try {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
					new RuntimeException("outer failure", new IllegalStateException("inner cause")));
			// Reached only if the handler returns normally.
			fail("the handler ends the process");
		} catch (SecurityException _e) {
			assertEquals("exit 2", _e.getMessage());
		} finally {
			// Cleared in finally so that nothing else in this JVM is refused exit.
			System.setSecurityManager(null);
		}
		AlarmManager _alarms = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
		// Reads back, through Robolectric's shadows, the intent packed into the alarm's
		// PendingIntent.
		Intent _intent = shadowOf(shadowOf(_alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(DebugActivity.class.getName(), _intent.getComponent().getClassName());
		String _error = _intent.getStringExtra("error");
		assertTrue(_error, _error.contains("RuntimeException: outer failure") && _error.contains("IllegalStateException: inner cause"));
		DebugActivity _debug = Robolectric.buildActivity(DebugActivity.class, _intent).setup().get();
		assertEquals(_error, ((TextView) _debug.findViewById(R.id.t_error)).getText().toString());
	}
}
