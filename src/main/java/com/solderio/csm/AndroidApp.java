/*
 * Sets up the process-wide state at startup and hands it out through static getters.
 * attachBaseContext runs before onCreate. onCreate stores this object and the LocalData instance,
 * so the getters and dpiToPx depend on onCreate having run.
 */
package com.solderio.csm;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.TypedValue;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.solderio.csm.data.LocalData;

public class AndroidApp extends Application {
    private static AndroidApp instance = null;

    private static Context context = null;
    private static LocalData localData = null;

    private Tracker mTracker;


    @Override
    public void onCreate() {
        super.onCreate();
        // The static getters, dpiToPx and LocalData's preference reads all read this reference, so
        // it must be set before anything else uses them.
        instance = this;
        localData = new LocalData();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes in secondary dex files can load by the time
        // onCreate runs.
        MultiDex.install(this);
    }


    public static LocalData getLocalData() {
        return localData;
    }


    /**
     * @return the instance
     */
    public static AndroidApp getInstance() {
        return instance;
    }

    /**
     * Convert DPI to pixels.
     *
     * @param dpiValue value in dp
     * @return the value in pixels
     */
    public static float dpiToPx(float dpiValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpiValue, instance.getResources().getDisplayMetrics());
    }

    /**
     * Synchronized so concurrent first calls create a single tracker, which is then reused.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("UA-00000000-0");
        }
        return mTracker;
    }
}
