// Stand-in for the Facebook SDK's initialiser (sign-in is not rebuilt): logs.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class m {
    public static void a(Context context) {
        Log.i("m", "sdkInitialize " + context.getPackageName());
    }
}
