// Stand-in for the Simple Facebook library's manager. No sign-in service is contacted: login() signs in
// the account the run names in the system properties stub.fb.id, stub.fb.name, stub.fb.email, stub.fb.gender.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class SimpleFacebook {
    private static final String TAG = "SimpleFacebook";
    private static SimpleFacebookConfiguration configuration;

    public static void setConfiguration(SimpleFacebookConfiguration config) {
        configuration = config;
        Log.i(TAG, "setConfiguration appId=" + config.appId + " namespace=" + config.namespace
                + " permissions=" + Arrays.toString(config.permissions) + " behavior=" + config.loginBehavior);
    }

    public static SimpleFacebook getInstance(Activity activity) {
        return new SimpleFacebook();
    }

    /**
     * The token given to onLogin is a new random UUID, the granted permissions are just the
     * configured ones, and no permission is declined.
     */
    public void login(OnLoginListener listener) {
        String id = System.getProperty("stub.fb.id");
        if (id == null) {
            Log.i(TAG, "login failed: no account named");
            listener.onFail("No account named (stub.fb.id unset)");
            return;
        }
        Log.i(TAG, "login " + id);
        Permission[] accepted = configuration == null ? new Permission[0] : configuration.permissions;
        listener.onLogin(UUID.randomUUID().toString(), new ArrayList<>(Arrays.asList(accepted)), new ArrayList<>());
    }

    public void getProfile(Profile.Properties properties, OnProfileListener listener) {
        String id = System.getProperty("stub.fb.id");
        Log.i(TAG, "getProfile " + id);
        // With stub.fb.id unset the listener gets no call at all, neither onComplete nor a
        // failure.
        if (id == null) return;
        listener.onComplete(new Profile(id, System.getProperty("stub.fb.name", ""),
                System.getProperty("stub.fb.email", ""), System.getProperty("stub.fb.gender", "")));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
