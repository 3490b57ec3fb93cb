/*
 * Process-wide registry of live activities, filled and emptied by BaseActivity's onCreate and
 * onDestroy. Screens are finished through it, either by type or all at once.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that one can be finished by its class, or all of them at logout.
 */
public class AppManager
{
    private static AppManager instance = null;

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance()
    {
        if (instance == null)
        {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity)
    {
        // An activity that is already listed is skipped, so repeated adds never duplicate it.
        if (!activities.contains(activity))
        {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity)
    {
        activities.remove(activity);
    }

    public void finishActivity(Class<?> cls)
    {
        // Loops over a copy because matches are removed from the list during the loop. Only the
        // exact class matches, not its subclasses.
        for (Activity activity : new ArrayList<>(activities))
        {
            if (activity.getClass().equals(cls))
            {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity()
    {
        for (Activity activity : new ArrayList<>(activities))
        {
            activity.finish();
        }
        // Cleared here, because finish triggers onDestroy's removal only later.
        activities.clear();
    }
}
