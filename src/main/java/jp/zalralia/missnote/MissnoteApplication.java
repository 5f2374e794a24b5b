/*
 * Application subclass whose onCreate only defers to the framework, adding no setup.
 */
package jp.zalralia.missnote;

import android.app.Application;

/**
 * Application
 */
public class MissnoteApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
