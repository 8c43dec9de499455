/*
 * Exercises VisibilityPoller and ViewVisibility on a 200x100 view set as an activity's content,
 * moving the main looper's clock by set amounts so that the poller's scheduled checks run inside
 * each test.
 */
package com.startapp.sdk.adsbase.visibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisibilityPollerTest {

    private View v;
    private final List<Boolean> seen = new ArrayList<>();

    @Before
    public void setUp() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        v = new View(activity);
        activity.setContentView(v, new FrameLayout.LayoutParams(200, 100));
        // Runs pending main-looper work so that layout is done before each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(final long ms) {
        // Advances Robolectric's clock and runs every task due by then, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void reportsUntilTheListenerSaysStop() {
        // The listener returns false on its third call, after which the test expects no further
        // reports.
        new VisibilityPoller(v, 50, isVisible -> seen.add(isVisible) && seen.size() < 3);
        idle(100);
        assertEquals(Arrays.asList(true), seen);
        v.setVisibility(View.INVISIBLE);
        idle(200);
        assertEquals(Arrays.asList(true, false, false), seen);
        idle(1000);
        assertEquals(3, seen.size());
    }

    @Test
    public void stopEndsPolling() {
        final VisibilityPoller p = new VisibilityPoller(v, 50, seen::add);
        idle(100);
        p.stop();
        idle(1000);
        assertEquals(Arrays.asList(true), seen);
    }

    @Test
    public void visibleAreaMustReachThePercent() {
        // Half of the 200-pixel width moves off the left edge, leaving 100x100 visible: exactly 50
        // percent.
        v.setTranslationX(-100);
        idle(0);
        assertTrue(ViewVisibility.isVisible(v, 50));
        assertFalse(ViewVisibility.isVisible(v, 51));
        // A null view is never visible, even at 0 percent.
        assertFalse(ViewVisibility.isVisible(null, 0));
    }
}
