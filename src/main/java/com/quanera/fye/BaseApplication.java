/*
 * Holds process-wide static handles set in onCreate, counts started activities to tell foreground
 * from background, and offers a full restart. appContext and getInstance stay null until onCreate
 * has run, so code running earlier cannot use them. The count and the static fields last only as
 * long as the process, which restartApp ends.
 */
package com.quanera.fye;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanera.fye.activity.SplashActivity;
import com.quanera.fye.utils.Utils;

/**
 * The application: a global context for the managers, foreground tracking for the config timer,
 * and the start of the outside SDKs once the user has agreed to the privacy statement.
 */
public class BaseApplication extends Application {

    /**
     * The application context, kept statically for code without an activity at hand, such as
     * ApiHelper's device id lookup.
     */
    public static Context appContext;
    private static BaseApplication instance;

    /**
     * Started minus stopped activities; when one screen opens another, the new one starts before
     * the old one stops, so the count does not drop to zero in between.
     */
    private int startedActivities = 0;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        Utils.setRefreshHeaderAndFooter();
        tech.oom.idealrecorder.IdealRecorder.getInstance().init(this);
        // Registered once here so every activity in the process is counted.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Starts the outside SDKs; called once the user has agreed to the privacy statement. */
    public void initSdks() {
        // Umeng (its pre-start and start); the Qiyu service starts on the home screen (Unicorn.initSdk).
        Utils.UMInit(this);
    }

    /** Whether one of the app's screens is in the foreground. */
    public boolean isAppVisible() {
        // True from the first onStart until the last matching onStop.
        return startedActivities > 0;
    }

    /** Called while the app is in the background; nothing in the app reads this state. */
    public void setLoggingOut(boolean loggingOut) {
    }

    /** The advertising id; empty where none can be had, and the callers then fall back. */
    public String getOaid() {
        return "";
    }

    /** Starts the app again from the splash screen in a new task and ends this process. */
    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // drops the existing screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Killing the process right after startActivity discards all static state, such as
        // appContext and PrivacyUtil's flag, so the relaunched splash screen runs with that state
        // built again from scratch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
