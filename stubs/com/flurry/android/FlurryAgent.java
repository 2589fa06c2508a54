// Stand-in for the Flurry analytics SDK, which no registry serves: logs what it is given.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Each method only writes its arguments to the log; the real SDK reports them to Flurry's
 * analytics service.
 */
public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void setLogEnabled(boolean enabled) { Log.i(TAG, "setLogEnabled " + enabled); }

    public static void setUserId(String id) { Log.i(TAG, "setUserId " + id); }

    public static void init(Context context, String apiKey) { Log.i(TAG, "init " + apiKey); }

    public static void logEvent(String name, Map<String, String> params, boolean timed) {
        Log.i(TAG, "logEvent " + name + " " + params + " " + timed);
    }

    public static void endTimedEvent(String name) { Log.i(TAG, "endTimedEvent " + name); }

    public static void onPageView() { Log.i(TAG, "onPageView"); }
}
