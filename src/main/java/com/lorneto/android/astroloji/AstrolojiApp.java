/*
 * Application subclass, built on MultiDexApplication, that stores itself in a static field for
 * sharedApp(), builds the Google Analytics tracker at start-up and keeps a FirebaseAnalytics
 * instance. sharedApp() returns null until onCreate has run.
 */
package com.lorneto.android.astroloji;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AstrolojiApp extends MultiDexApplication {

    private static AstrolojiApp sharedInstance;

    /**
     * Static fields, so one tracker exists per process, however it is reached.
     */
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so later code in this process can reach the app through sharedApp().
        sharedInstance = this;

        // Google Analytics
        getDefaultTracker();

        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Null before onCreate assigns the instance.
     */
    public static AstrolojiApp sharedApp() {
        return sharedInstance;
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // The first call builds the tracker from R.xml.global_tracker, and later calls return that
        // same object. synchronized keeps concurrent first calls from building two.
        if (sTracker == null) {
            sAnalytics = GoogleAnalytics.getInstance(this);
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    /**
     * Returns the instance set in onCreate, or null if called before that.
     */
    synchronized public FirebaseAnalytics getSharedFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

}
