package unnamed;

import android.content.res.Resources;
import android.view.View;

/**
 * Finds and casts the views named by the *_ViewBinding classes.
 */
public class ViewBinder {

    private ViewBinder() {
    }

    /**
     * Finds a view that must exist; throws IllegalStateException naming the id and who wanted it.
     */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + nameOf(source, id) + "' with ID " + id
                    + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    /**
     * Casts view to cls; a wrong type becomes an IllegalStateException with a clear message.
     */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + nameOf(view, id) + "' with ID " + id + " for " + who
                    + " was of the wrong type (" + view.getClass().getName() + ", expected "
                    + cls.getName() + ").", e);
        }
    }

    /**
     * Finds an optional view; null when absent.
     */
    public static View findView(View source, int id, String who) {
        return source.findViewById(id);
    }

    /**
     * Finds an optional view and casts it; null when absent.
     */
    public static <T> T findView(View source, int id, String who, Class<T> cls) {
        return findViewOfType(source.findViewById(id), id, who, cls);
    }

    /**
     * Casts an optional view; null stays null.
     */
    public static <T> T findViewOfType(View view, int id, String who, Class<T> cls) {
        if (view == null) {
            return null;
        }
        return castView(view, id, who, cls);
    }

    private static String nameOf(View view, int id) {
        if (view == null) {
            return String.valueOf(id);
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
