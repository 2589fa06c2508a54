// Stand-in for the app maker's ad manager (ads are not rebuilt): logs its creation.
package ads;

import android.app.Activity;
import android.util.Log;

public class ActivityAdsManager {
    public ActivityAdsManager(Activity activity) {
        Log.i("ActivityAdsManager", "created for " + activity.getClass().getSimpleName());
    }
}
