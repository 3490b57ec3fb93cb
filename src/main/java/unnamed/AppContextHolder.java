/*
 * Application subclass whose logout wipes the saved login and then finishes every registered
 * screen.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The application's base: logout forgets the stored user and closes the open screens.
 */
public class AppContextHolder extends Application
{
    public void logout()
    {
        // commit writes synchronously, so the stored user is gone before any screen closes.
        getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().clear().commit();
        AppManager.getInstance().finishAllActivity();
    }
}
