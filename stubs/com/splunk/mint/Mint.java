// Stand-in for the Splunk Mint crash-report SDK: logs the session start.
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {
    public static void initAndStartSession(Context context, String apiKey) {
        Log.i("Mint", "initAndStartSession " + apiKey);
    }
}
