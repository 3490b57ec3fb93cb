/*
 * Static countdown state shared by every caller: setRemainingSeconds resets it, and each
 * refreshCountdown both displays it and counts it down.
 */
package unnamed;

import android.widget.TextView;

import java.util.Locale;

/**
 * Holds the seconds left to pay an order and writes them as mm:ss, one second less each refresh.
 */
public class CountdownHelper {
    private static long seconds;

    public static void setRemainingSeconds(long remaining) {
        // Negative input becomes 0, so -5 shows 00:00.
        seconds = Math.max(0, remaining);
    }

    /**
     * Shows the time left, e.g. 899 as "14:59", then takes one second off (never below 0).
     */
    public static void refreshCountdown(TextView view) {
        if (view != null) {
            // Minutes are not capped: 6000 seconds shows 100:00.
            view.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
        // At 0 it stays at 0, so further refreshes keep showing 00:00.
        if (seconds > 0) {
            seconds--;
        }
    }
}
