// Stand-in for the app maker's share helper (sharing is not rebuilt): logs its creation.
package helpers;

import android.app.Activity;
import android.util.Log;

public class ShareHelper {
    public ShareHelper(Activity activity, Activity host) {
        Log.i("ShareHelper", "created for " + activity.getClass().getSimpleName());
    }
}
