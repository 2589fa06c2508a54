package com.cytalor.stalkers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data, kept in the shared preferences file "UserDetail". The token is "" when
 * nobody is signed in; the language is "-2" until one is chosen.
 */
public class UserPreferences {

	SharedPreferences pref;

	public UserPreferences(Context context) {
		pref = context.getSharedPreferences("UserDetail", Context.MODE_PRIVATE);
	}

	public String getFacebookToken() {
		return pref.getString("facebook_token", "");
	}

	public void setFacebookToken(String token) {
		pref.edit().putString("facebook_token", token).commit();
	}

	public String getUserId() {
		return pref.getString("user_id", "");
	}

	public void setUserId(String userId) {
		pref.edit().putString("user_id", userId).commit();
	}

	public String getUsername() {
		return pref.getString("username", "");
	}

	public void setUsername(String username) {
		pref.edit().putString("username", username).commit();
	}

	public void setGender(String gender) {
		pref.edit().putString("gender", gender).commit();
	}

	public String getUserEmail() {
		return pref.getString("user_email", "");
	}

	public void setUserEmail(String email) {
		pref.edit().putString("user_email", email).commit();
	}

	public String getLanguage() {
		return pref.getString("language", "-2");
	}

	public void setLanguage(String language) {
		pref.edit().putString("language", language).commit();
	}

	// AlarmReceiver reads this key directly from "UserDetail".
	public boolean isNotificationShow() {
		return pref.getBoolean("notification_show", true);
	}

	public void setNotificationShow(boolean show) {
		pref.edit().putBoolean("notification_show", show).commit();
	}
}
