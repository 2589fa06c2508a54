/*
 * Shows the login screen, runs a Facebook login through SimpleFacebook, stores the token and
 * profile in UserPreferences and then opens MainActivity. onCreate configures the SDKs, builds a
 * device description and wires three click targets, which all call
 * facebookManager.login(loginCallback). loginCallback saves the token and requests profile fields.
 * profileCallback saves id, name, gender and email, then starts MainActivity and finishes.
 * onResume skips straight to MainActivity when a token is already saved and no login was started.
 * onActivityResult passes login results on to SimpleFacebook so the callbacks can fire.
 */
package com.cytalor.stalkers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginBehavior;
import com.splunk.mint.Mint;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class LoginActivity extends Activity {

	RelativeLayout splashLayout;
	LinearLayout mainLayout,loginLayout;
	SharedPreferences preferences;
	
	public UserPreferences session;
	StringBuilder deviceInfo;
	SimpleFacebook facebookManager;
	
	ImageView loginImage,logoImage;
	
	Button loginButton;
	
	ProgressDialog progressDialog;
	
	TextView titleText;
	
	/**
	 * navigatedToMain marks that onResume already opened MainActivity, so profileCallback does not
	 * open a second one. loginPending stays true until a login click, so onResume skips ahead only
	 * before the user has started a login.
	 */
	boolean initialized = false, navigatedToMain = false,loginPending=true;

	String userName = "", androidId = "", osRelease = "";
	String userId = "", userEmail = "", userLocation = "",
			userHometown = "", userGender = "";

	/**
	 * Passed to SimpleFacebookConfiguration in onCreate as the permissions asked for at login.
	 */
	Permission[] permissions = new Permission[] {

	Permission.USER_ABOUT_ME,
	
	Permission.EMAIL
	};
	
	OnLoginListener loginCallback = new OnLoginListener() {
		@Override
		public void onFail(String responseMessage) {

			System.out.println("onFail() is called." + responseMessage);

		}

		@Override
		public void onException(Throwable throwable) {

			System.out.println("onException() is called.");

		}

		@Override
		public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
			
			// Only profileCallback.onComplete dismisses this dialog; onFail and onException leave
			// it as it is.
			progressDialog.show();
			// The token is saved before the profile request, and a non-empty saved token is what
			// onResume checks to bypass this screen later.
			session.setFacebookToken(accessToken);
			System.out.println("access token received");

			System.out.println("onLogin() is called.");

			// These names select the fields the profile request returns, which profileCallback
			// reads below.
			Profile.Properties properties = new Profile.Properties.Builder().add("name").add("email").add("id").add("location").add("hometown").add("gender").build();

			facebookManager.getProfile(properties, profileCallback);

		}
	};
	
	OnProfileListener profileCallback = new OnProfileListener() {

		@Override
		public void onComplete(Profile profile) {

			System.out.println("onProfileListener() is called.");

			// Each log sits in its own try, so an exception from one getter does not skip the
			// others or the session writes below.
			try {

				System.out.println("FAcebook ID: " + profile.getId());

			} catch (Exception e) {

				e.printStackTrace();
			}

			try {

				System.out.println("FAcebook Name: " + profile.getName());

			} catch (Exception e) {

				e.printStackTrace();
			}

			try {

				System.out.println("FAcebook Email: " + profile.getEmail());

			} catch (Exception e) {

				e.printStackTrace();
			}

			try {

				System.out.println("FAcebook HomeTown: " + profile.getHometown());

			} catch (Exception e) {

				e.printStackTrace();
			}

			try {

				System.out.println("FAcebook Location: " + profile.getLocation());

			} catch (Exception e) {

				e.printStackTrace();
			}

			// Built from the profile id; here it is only logged.
			String profilepic = "http://graph.facebook.com/" + profile.getId() + "/picture?type=large";

			System.out.println("FAcebook Picture Url: " + profilepic);

			session.setUserId(profile.getId());

			session.setUsername(profile.getName());

			session.setGender(profile.getGender());

			session.setUserEmail(profile.getEmail());
			
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Guards against a second MainActivity when onResume has already started one and
			// finished this activity.
			if (!navigatedToMain) {

				Intent intent = new Intent(LoginActivity.this, MainActivity.class);

				startActivity(intent);

				finish();

			}

		}
	};
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		progressDialog=new ProgressDialog(LoginActivity.this );
		progressDialog.setMessage("Please wait");

		AnalyticsHelper.logEvent("login", null, true);
		
		loginImage = (ImageView) findViewById(R.id.imageview_login);
		logoImage = (ImageView) findViewById(R.id.login_imageview_logo);
		
		FacebookSdk.sdkInitialize(this);
     
		Mint.initAndStartSession(LoginActivity.this, "YOUR_MINT_API_KEY");
		
        androidId = Secure.getString(getContentResolver(),

				Secure.ANDROID_ID);

		osRelease = Build.VERSION.RELEASE;

		navigatedToMain = false;
		
		loginPending = true;

		// An ImageView target from Glide, so an animated raw resource plays instead of showing a
		// single frame.
		com.bumptech.glide.request.target.GlideDrawableImageViewTarget logoTarget = new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(logoImage);
		Glide.with(this).load(R.raw.login_profile_).into(logoTarget);

		deviceInfo = new StringBuilder();

		// Starts the device string; the loop adds the name of each VERSION_CODES constant equal to
		// SDK_INT. For example, on SDK 24 this gives "android 7.0,N".
		deviceInfo.append("android ").append(Build.VERSION.RELEASE);

		// Iterate over the fields of the Build.VERSION_CODES class and get their
		// values.

		for(Field field:Build.VERSION_CODES.class.getFields()){

			String name = field.getName();

			int value =-1;

			try {

				// The fields are static, so the object argument is ignored. If reading fails,
				// value stays -1, which never equals SDK_INT, so nothing is appended.
				value = field.getInt(new Object());

			} catch (IllegalArgumentException e) {

				e.printStackTrace();

			} catch (IllegalAccessException e) {

				e.printStackTrace();

			} catch (NullPointerException e) {

				e.printStackTrace();

			}

			if(value == Build.VERSION.SDK_INT){

				deviceInfo.append(",").append(name);

			}

		}


		loginButton = (Button) findViewById(R.id.button_login);

		// Stores a reference to this same builder, not a copy, so later appends show up through
		// SharedState too.
		SharedState.logBuilder = deviceInfo;

		try {

			// Logs the Base64 SHA-1 digest of each signing certificate of the named package. If
			// that package is not installed, the empty catch means nothing is logged.
			PackageInfo info = getPackageManager().getPackageInfo("com.WhoViewedMyFacebookProfile.app",PackageManager.GET_SIGNATURES);

			for (Signature signature : info.signatures) {

				MessageDigest md = MessageDigest.getInstance("SHA");

				md.update(signature.toByteArray());

				Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));

			}

		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
		
		// The configuration has to be set before getInstance on the next line. WEB_ONLY makes
		// login go through the web dialog.
		SimpleFacebook.setConfiguration(new SimpleFacebookConfiguration.Builder().setAppId(getResources().getString(R.string.facebook_app_id)).setNamespace(getResources().getString(R.string.fb_name_space)).setPermissions(permissions).setLoginBehavior(LoginBehavior.WEB_ONLY).build());

		facebookManager = SimpleFacebook.getInstance(LoginActivity.this);
		
		session = new UserPreferences(LoginActivity.this);
		
		splashLayout = (RelativeLayout) findViewById(R.id.splash_relative_facebook);

		mainLayout = (LinearLayout) findViewById(R.id.main);

		loginLayout = (LinearLayout) findViewById(R.id.login_facebook_login);

		splashLayout.setVisibility(View.VISIBLE);

		titleText = (TextView) findViewById(R.id.textview_text);

		Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Light.ttf");

		titleText.setTypeface(face);

		preferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);

		preferences.getString("FBIDs", "");

		loginLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Cleared before login starts. The login screen returns through onResume, and this
				// stops the saved-token check there from jumping ahead while the profile request
				// is still running.
				loginPending = false;
				facebookManager.login(loginCallback);
			}
			
		});
		
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginPending = false;
				facebookManager.login(loginCallback);
			}
		});
		
		loginImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginPending = false;
				facebookManager.login(loginCallback);		
			}
			
		});
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(loginPending){
			System.out.println("onresume ");
			
			// Expects a non-null string; an empty token means no earlier login has been saved.
			if (session.getFacebookToken().length() > 0) {
				
				System.out.println("onresume login");
				
				navigatedToMain = true;
	
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
	
				startActivity(intent);
	
				finish();
			}else{
				System.out.println("onresume logout");
			}
		}
		
		// Fetches the instance again with this activity on every resume, so later login and result
		// calls use the current activity.
		facebookManager = SimpleFacebook.getInstance(LoginActivity.this);
	
		AnalyticsHelper.logPageView();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)

	{
		super.onActivityResult(requestCode, resultCode, data);

		// Results with no data are not forwarded, so no login callback fires for them.
		if (data != null) {

			facebookManager.onActivityResult(requestCode, resultCode, data);

		}

		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Closes the timed "login" event opened by logEvent("login", null, true) in onCreate.
		AnalyticsHelper.endTimedEvent("login");
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
}
