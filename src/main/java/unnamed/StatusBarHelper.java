/*
 * Configures one activity: call with, then fitsSystemWindows and statusBarColor in any order, then
 * init to apply them. init needs the content view set first, or only the colour is applied.
 * destroy clears the activity, so a later init does nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sets an activity's status bar colour and whether its content fits the system windows.
 */
public class StatusBarHelper {
    private Activity activity;
    private boolean fitsSystemWindows;
    /**
     * A colour resource id; the default of 0 means no colour, and the status bar is left as it is.
     */
    private int statusBarColorRes;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public StatusBarHelper statusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    /**
     * Applies the colour (API 21+, when one was given) and the fits-system-windows flag.
     */
    public void init() {
        if (activity == null) {
            return;
        }
        if (statusBarColorRes != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only the first child of the content frame gets the flag; if fitsSystemWindows was never
        // called, the flag is set to false.
        if (content != null && content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            child.setFitsSystemWindows(fitsSystemWindows);
        }
    }

    /**
     * Drops the activity reference.
     */
    public void destroy() {
        activity = null;
    }
}
