/*
 * Stores the running application in a static field during onCreate, so static code can reach its
 * context and one helper that is built on first request and then reused.
 */
package com.torrezo.application.app;

import android.content.Context;

import unnamed.AppContextHolder;
import unnamed.AppHelper;

public class AppApplication extends AppContextHolder {

    public static AppApplication instance;
    private static AppHelper helper;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
    public static Context getAppContext() {
        // Valid only after onCreate has set instance; an earlier call dereferences null.
        return instance.getApplicationContext();
    }
    public static AppHelper getHelper() {
        if (helper == null) {
            helper = new AppHelper();
        }
        return helper;
    }



}
