package com.iab.omid.library.startapp.b;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class b$1 extends BroadcastReceiver
{
    private b a;
    
    b$1(final b owner) {
        this.a = owner;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            if (this.a.e != true) {
                this.a.e = true;
                if (this.a.d) {
                    this.a.e();
                    if (this.a.f != null) {
                        this.a.f.a(this.a.d());
                    }
                }
            }
        }
        else if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            if (this.a.e != false) {
                this.a.e = false;
                if (this.a.d) {
                    this.a.e();
                    if (this.a.f != null) {
                        this.a.f.a(this.a.d());
                    }
                }
            }
        }
        else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
            // A screen turned on behind the lock screen leaves e set; it is cleared later by
            // USER_PRESENT.
            final KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService("keyguard");
            if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode() && this.a.e != false) {
                this.a.e = false;
                if (this.a.d) {
                    this.a.e();
                    if (this.a.f != null) {
                        this.a.f.a(this.a.d());
                    }
                }
            }
        }
    }
}
