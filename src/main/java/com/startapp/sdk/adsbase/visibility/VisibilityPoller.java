package com.startapp.sdk.adsbase.visibility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Checks the visibility of a view every 100ms and reports it to a listener,
 * for as long as the listener asks to keep going.
 */
public final class VisibilityPoller {

    /**
     * Main looper, so checks and listener callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so polling never keeps the view alive. get() can yield null once the view is
     * collected.
     */
    private final WeakReference<View> viewRef;
    private final int minVisiblePercent;

    public VisibilityPoller(View view, int minVisiblePercent, VisibilityListener listener) {
        this.viewRef = new WeakReference<>(view);
        this.minVisiblePercent = minVisiblePercent;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final boolean isVisible = ViewVisibility.isVisible(viewRef.get(), minVisiblePercent);
                if (listener.onUpdate(isVisible)) {
                    // Reschedules only when the listener returns true, so returning false ends
                    // polling without calling stop().
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    public void stop() {
        // A null token clears every pending post on this poller's own handler. A stop() made
        // inside onUpdate is undone if that call then returns true.
        handler.removeCallbacksAndMessages(null);
    }

    public interface VisibilityListener {
        /**
         * @return whether the callback should keep being triggered
         */
        boolean onUpdate(boolean isVisible);
    }
}
