/*
 * Installs MultiDex support for the app process as soon as the Application's onCreate has run.
 */
package com.brilavio.envgroup;

import android.app.Application;
import android.support.multidex.MultiDex;

public class BrilavioApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
    }
}
