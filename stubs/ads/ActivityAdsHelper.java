// Stand-in for the app maker's ad helper (ads are not rebuilt): logs its creation.
package ads;

import android.app.Activity;
import android.util.Log;

public class ActivityAdsHelper {
    public ActivityAdsHelper(Activity activity) {
        Log.i("ActivityAdsHelper", "created for " + activity.getClass().getSimpleName());
    }
}
