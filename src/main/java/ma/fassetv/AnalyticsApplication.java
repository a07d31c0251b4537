package ma.fassetv;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the tracker for the whole process, so every screen shares the same one.
 */
public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    // The app's one tracker, made on first call
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            // No tracking id is set, as none of Constant's ad ids is
            mTracker = GoogleAnalytics.getInstance(this).newTracker("");
        }
        return mTracker;
    }
}
