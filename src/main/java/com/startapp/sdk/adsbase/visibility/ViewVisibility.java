/*
 * Decides whether a given percentage of a view's area is on screen, comparing its global visible
 * rectangle with its full size.
 */
package com.startapp.sdk.adsbase.visibility;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells whether a view shows enough of itself on screen.
 */
final class ViewVisibility {

    private ViewVisibility() {
    }

    /**
     * False for a null view, a view that isn't shown, or one whose visible area on screen is less
     * than minVisiblePercent of its whole area.
     */
    static boolean isVisible(View view, int minVisiblePercent) {
        final Rect visible = new Rect();
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return false;
        }
        final long area = (long) view.getWidth() * view.getHeight();
        // Cross-multiplied, with no division: 100x100 visible of a 200x100 view passes at 50
        // percent and fails at 51.
        return (long) visible.width() * visible.height() * 100 >= area * minVisiblePercent;
    }
}
