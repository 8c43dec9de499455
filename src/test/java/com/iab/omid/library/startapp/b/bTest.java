/*
 * Sends screen broadcasts under Robolectric and checks that the object from b.a() passes screen
 * state to each session in a.a().b(), read back from the session's field a, and to a listener; it
 * is set up by a(context), a(listener) and b(), in that order, and runs until c().
 */
package com.iab.omid.library.startapp.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowKeyguardManager;

@RunWith(RobolectricTestRunner.class)
public class bTest {

    private static void send(final Context c, final String action) {
        c.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so idling it delivers the broadcast before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenStateReachesSessionsAndListener() {
        final Context c = RuntimeEnvironment.getApplication();
        final com.iab.omid.library.startapp.adsession.b s = new com.iab.omid.library.startapp.adsession.b();
        a.a().b().add(s);
        final List<Boolean> l = new ArrayList<>();
        final b t = b.a();
        final ShadowKeyguardManager k = shadowOf((KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE));
        t.a(c);
        t.a(l::add);
        t.b();
        // Right after b(), the session already holds true.
        assertEquals(Boolean.TRUE, s.a);

        send(c, Intent.ACTION_SCREEN_OFF);
        assertEquals(Boolean.FALSE, s.a);
        assertEquals(false, t.d());
        // With the keyguard locked, screen-on leaves false; only user-present gives true.
        k.setinRestrictedInputMode(true);
        send(c, Intent.ACTION_SCREEN_ON);
        assertEquals(Boolean.FALSE, s.a);
        send(c, Intent.ACTION_USER_PRESENT);
        assertEquals(Boolean.TRUE, s.a);
        send(c, Intent.ACTION_SCREEN_OFF);
        k.setinRestrictedInputMode(false);
        send(c, Intent.ACTION_SCREEN_ON);
        assertEquals(Boolean.TRUE, s.a);
        // The listener sees only changes, so the screen-on while locked adds nothing.
        assertEquals(Arrays.asList(false, true, false, true), l);

        // After c(), a screen-off reaches neither the session nor the listener.
        t.c();
        send(c, Intent.ACTION_SCREEN_OFF);
        assertEquals(Boolean.TRUE, s.a);
        assertEquals(4, l.size());
    }
}
