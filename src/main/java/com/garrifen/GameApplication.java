/*
 * Application subclass whose onCreate adds nothing beyond the platform's default startup.
 */
package com.garrifen;

import android.app.Application;

public class GameApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
