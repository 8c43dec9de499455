/*
 * Tracks whether the device screen counts as active for one shared instance. a(Context) stores the
 * application context, and b() uses it to register a receiver for screen-off, screen-on and
 * user-present broadcasts. Field e is set when the screen goes off and cleared once the device is
 * unlocked. Each time it flips while d is set, e() passes the new active flag to every element
 * from a.a().b(), and listener f receives d(). c() unregisters the receiver and clears all state,
 * so a(Context) must precede b() and c() ends a cycle.
 */
package com.iab.omid.library.startapp.b;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

public final class b
{
    /**
     * Sole instance, built in the static block; it keeps the application context rather than the
     * caller's.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static b a;
    /**
     * Null until a(Context) runs; b() registers through it and c() unregisters through it.
     */
    private Context b;
    private BroadcastReceiver c;
    /**
     * True from the end of b() until c(); changes in e are passed on only while it is set.
     */
    boolean d;
    /**
     * True while the screen is treated as off or locked; it starts false, so d() reports active.
     */
    boolean e;
    a f;

    /**
     * Each call builds a new receiver and registers it; it ends with e(), so every element gets
     * the current flag right away.
     */
    public final void b() {
        this.c = new BroadcastReceiver() {
            @Override
            public final void onReceive(final Context context, final Intent intent) {
                if (intent == null) {
                    return;
                }
                // Acts only on a change from active, so a repeated screen-off broadcast notifies
                // nobody twice.
                if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    if (!b.this.e) {
                        b.this.e = true;
                        if (b.this.d) {
                            b.this.e();
                            if (b.this.f != null) {
                                b.this.f.a(b.this.d());
                            }
                        }
                    }
                }
                else if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                    if (b.this.e) {
                        b.this.e = false;
                        if (b.this.d) {
                            b.this.e();
                            if (b.this.f != null) {
                                b.this.f.a(b.this.d());
                            }
                        }
                    }
                }
                else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                    // Screen-on alone does not mean unlocked: it counts only when the keyguard is
                    // not in restricted input mode. Otherwise the state waits for USER_PRESENT.
                    final KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService("keyguard");
                    if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode() && b.this.e) {
                        b.this.e = false;
                        if (b.this.d) {
                            b.this.e();
                            if (b.this.f != null) {
                                b.this.f.a(b.this.d());
                            }
                        }
                    }
                }
            }
        };
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        this.b.registerReceiver(this.c, intentFilter);
        this.d = true;
        this.e();
    }

    /**
     * May run before b(): the guard skips unregistering when no context or receiver exists, and
     * the flags are still reset.
     */
    public final void c() {
        if (this.b != null && this.c != null) {
            this.b.unregisterReceiver(this.c);
            this.c = null;
        }
        this.d = false;
        this.e = false;
        this.f = null;
    }

    private b() {
    }

    public static b a() {
        return a;
    }

    /**
     * Example: after screen-off, e is true, so a(false) goes to each element's e(); after unlock
     * it is a(true).
     */
    final void e() {
        final boolean active = !this.e;
        for (final com.iab.omid.library.startapp.adsession.b adSession : com.iab.omid.library.startapp.b.a.a().b()) {
            adSession.e().a(active);
        }
    }

    public final void a(@NonNull final Context context) {
        this.b = context.getApplicationContext();
    }

    public final void a(final a listener) {
        this.f = listener;
    }

    /**
     * True unless a screen-off broadcast has been seen with no unlock or unlocked screen-on since.
     */
    public final boolean d() {
        return !this.e;
    }

    static {
        a = new b();
    }

    /**
     * Callback that receives the value of d() after each change that is passed on.
     */
    public interface a
    {
        void a(final boolean p0);
    }
}
