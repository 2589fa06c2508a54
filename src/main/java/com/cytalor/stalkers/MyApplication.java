/*
 * Runs once at process start to set up analytics and apply the app's stored language. onCreate
 * registers a SHA-256 hash of the stored user id as the analytics user id. If the stored language
 * code is "-2", it then derives a code from the device language. Finally it maps the stored code
 * to a locale through setLocale. sha256 and toHex turn the id into lowercase hex.
 */
package com.cytalor.stalkers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class MyApplication extends android.support.multidex.MultiDexApplication {
    public static int counter = 0;
    UserPreferences prefs;


    @Override
    public void onCreate() {
        super.onCreate();
        prefs=new UserPreferences(this);
        String country=Locale.getDefault().getCountry();
        String languageAndCountry=Locale.getDefault().getLanguage()+"_"+country;
        String localeName=Locale.getDefault().toString();
        System.out.println("code "+languageAndCountry);
        System.out.println("code1 "+localeName);
        String userId=prefs.getUserId();
        FlurryAgent.setLogEnabled(true);
        // An empty stored id leaves the analytics user id unset.
        if(userId.length()>0)
        {
            String encodeId=sha256(userId);
            FlurryAgent.setUserId(encodeId);
        }


        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        UserPreferences pref=new UserPreferences(getApplicationContext());
        String language= pref.getLanguage();

        // Only the value "-2" triggers device-language detection. A device language other than en,
        // de, pt, es or fr leaves "-2" stored, so none of the branches below matches and no locale
        // is forced.
        if(language.equalsIgnoreCase("-2"))
        {
            if(Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
                pref.setLanguage("-1");
            else if(Locale.getDefault().getLanguage().equalsIgnoreCase("de"))
                pref.setLanguage("0");
            else if(Locale.getDefault().getLanguage().equalsIgnoreCase("pt"))
                pref.setLanguage("1");
            else if(Locale.getDefault().getLanguage().equalsIgnoreCase("es"))
                pref.setLanguage("2");
            else if(Locale.getDefault().getLanguage().equalsIgnoreCase("fr"))
                pref.setLanguage("3");


        }
        // Re-read because the block above may have just written a new code. The codes map as "-1"
        // en, "0" de, "1" pt, "2" es and "3" fr, the same table Settings uses.
        language=pref.getLanguage();
        if(language.equalsIgnoreCase("-1"))
        {
            setLocale(MyApplication.this.getApplicationContext(),"en");
        }
        else if(language.equalsIgnoreCase("0"))
        {
            setLocale(MyApplication.this.getApplicationContext(),"de");
        }
        else if(language.equalsIgnoreCase("1"))
        {
            setLocale(MyApplication.this.getApplicationContext(),"pt");
        }
        else if(language.equalsIgnoreCase("2"))
        {
            setLocale(MyApplication.this.getApplicationContext(),"es");
        }
        else if(language.equalsIgnoreCase("3"))
        {
            setLocale(MyApplication.this.getApplicationContext(),"fr");
        }
    }

    /**
     * Sets the JVM default locale and writes lang into the context's resource configuration, so
     * later resource lookups through that context use it. For example, "de" selects German
     * resources.
     */
    public static void setLocale(Context context,String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        Locale systemLocale=null;
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N) {
            systemLocale= context.getResources().getConfiguration().getLocales().get(0);
        } else{
            systemLocale = context.getResources().getConfiguration().locale;
        }
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }


    /**
     * Hashes the platform-default byte encoding of base with SHA-256 and returns 64 lowercase hex
     * characters. It returns "" if the algorithm is unavailable.
     */
    public static String sha256(String base) {
        String result="";
        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(base.getBytes());
            result=toHex(digest.digest());
            Log.i("Sha256","result is "+result);
        } catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return result;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0..255, so byte -1 becomes "ff" rather
            // than a sign-extended value. Single-digit results such as 0x0A ("a") get a leading
            // zero, which keeps exactly two characters per byte.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1)
                buffer.append('0');
            buffer.append(hex);
        }
        return buffer.toString();
    }
}
