/*
 * Settings screen that shows the signed-in user's name, email and picture, the app version, a
 * notification switch and the chosen language. The language is stored in UserPreferences as a code
 * string: "-1" English, "0" German, "1" Portuguese, "2" Spanish and "3" French, the same codes
 * MyApplication maps at startup. showLanguageDialog tracks the pending choice in selectedLanguage.
 * Done saves that choice, applies the locale and starts MainActivity again so screens pick up the
 * new resources. The notification switch writes its state to preferences on every change.
 */
package com.cytalor.stalkers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;
import com.bumptech.glide.Glide;
import com.splunk.mint.Mint;

import java.util.Locale;

public class Settings extends android.support.v7.app.AppCompatActivity {

    TextView versionText,nameText,emailText,languageText;
    ImageView profileImage;
    RelativeLayout languageLayout;
    SwitchCompat notifySwitch;
    UserPreferences prefs;
    /**
     * Holds the pending choice in the language dialog. It is reset to the stored code each time
     * the dialog opens and is written to preferences only when Done is tapped.
     */
    String selectedLanguage="-1";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_screen);
        languageLayout=(RelativeLayout)findViewById(R.id.setting_relative_langauge);
        getSupportActionBar().setTitle(getString(R.string.action_settings));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.app_green)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        profileImage=(ImageView)findViewById(R.id.imageview_profile);
        notifySwitch=(SwitchCompat)findViewById(R.id.switch_compat1);
        languageText=(TextView)findViewById(R.id.langauge_selected);
        versionText=(TextView)findViewById(R.id.settings_textview_version);
        emailText=(TextView)findViewById(R.id.email);
        nameText=(TextView)findViewById(R.id.name);
        prefs=new UserPreferences(this);
        String language=prefs.getLanguage();
        nameText.setText(prefs.getUsername());
        emailText.setText(prefs.getUserEmail());
        // The picture URL is built from the stored user id, and the placeholder shows until the
        // image loads.
        String imageUrl="http://graph.facebook.com/"+prefs.getUserId()+"/picture?type=large";
        Glide.with(this).load(imageUrl).placeholder(R.drawable.app_icon_change).into(profileImage);

        System.out.println("local "+language);
        // A code outside the five known ones leaves the layout's default text in place.
        if(language.equalsIgnoreCase("-1"))
        {
            languageText.setText("English");
        }
        else if(language.equalsIgnoreCase("0"))
        {
            languageText.setText("German");
        }
        else  if(language.equalsIgnoreCase("1"))
        {
            languageText.setText("Portuguese");
        }
        else if(language.equalsIgnoreCase("2"))
        {
            languageText.setText("Spanish");
        }
        else if(language.equalsIgnoreCase("3"))
        {
            languageText.setText("French");
        }

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageDialog();
            }
        });
        // The switch is set before its listener is attached below, so restoring the saved state
        // does not write it back.
        if(prefs.isNotificationShow())
        notifySwitch.setChecked(true);
        else
            notifySwitch.setChecked(false);
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // Looks up this app's own package to read its versionName. For example, "1.2" makes
            // the label show the profile_stalker_small string followed by " v1.2".
            info = manager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        versionText.setText(getString(R.string.profile_stalker_small)+" v"+version);
        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                System.out.println("checked " + isChecked);
                if (isChecked)
                    prefs.setNotificationShow(true);
                else
                    prefs.setNotificationShow(false);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        onBackPressed();
        return true;
    }

    /**
     * Builds a borderless dialog with one radio button per language and checks the one matching
     * the stored code. Nothing is saved until Done is tapped, so closing the dialog any other way
     * leaves the stored language unchanged.
     */
    private void showLanguageDialog() {
        final Dialog dialog=new Dialog(Settings.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView=getLayoutInflater().inflate(R.layout.setting_dialog,null);
        dialog.setContentView(dialogView);
        final RadioButton english=(RadioButton)dialogView.findViewById(R.id.dialog_setting_radio_english);
        final RadioButton spanish=(RadioButton)dialogView.findViewById(R.id.dialog_setting_radio_spanish);
        final RadioButton portuguese=(RadioButton)dialogView.findViewById(R.id.dialog_setting_radio_portugese);
        final RadioButton french=(RadioButton)dialogView.findViewById(R.id.dialog_setting_radio_french);
        final RadioButton german=(RadioButton)dialogView.findViewById(R.id.dialog_setting_radio_german);
        // English is cleared first so that only the button matching the stored code ends up
        // checked.
        english.setChecked(false);
        String language=prefs.getLanguage();
        System.out.println("local "+language);
        selectedLanguage=language;

        if(language.equalsIgnoreCase("-1"))
            english.setChecked(true);
        else if(language.equalsIgnoreCase("0"))
        {
            german.setChecked(true);
        }
        else if(language.equalsIgnoreCase("1"))
        {
            portuguese.setChecked(true);
        }
        else if(language.equalsIgnoreCase("2"))
        {
            spanish.setChecked(true);
        }
        else if(language.equalsIgnoreCase("3"))
        {
            french.setChecked(true);
        }

        dialogView.findViewById(R.id.dialog_setting_text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Saving the code lets MyApplication apply the same locale on the next process
               // start, while setLocale below applies it now.
               prefs.setLanguage(selectedLanguage);
                if(selectedLanguage.equalsIgnoreCase("-1"))
                setLocale(Settings.this.getApplicationContext(), "en");
                else if(selectedLanguage.equalsIgnoreCase("0"))
                setLocale(Settings.this.getApplicationContext(),"de");
                else  if(selectedLanguage.equalsIgnoreCase("1"))
                setLocale(Settings.this.getApplicationContext(),"pt");
                else if(selectedLanguage.equalsIgnoreCase("2"))
                setLocale(Settings.this.getApplicationContext(),"es");
                else if(selectedLanguage.equalsIgnoreCase("3"))
                setLocale(Settings.this.getApplicationContext(),"fr");
                // CLEAR_TOP clears any activities above an existing MainActivity in the task, and
                // this screen then finishes itself.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                dialog.dismiss();
                Settings.this.finish();

            }
        });

        dialog.show();
        // Each listener checks its own button, unchecks the other four and records its code. For
        // example, tapping Spanish sets selectedLanguage to "2".
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                english.setChecked(true);
                spanish.setChecked(false);
                portuguese.setChecked(false);
                french.setChecked(false);
                german.setChecked(false);
                selectedLanguage="-1";
            }
        });

        spanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spanish.setChecked(true);
                portuguese.setChecked(false);
                french.setChecked(false);
                german.setChecked(false);
                english.setChecked(false);
                selectedLanguage="2";
            }
        });
        portuguese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spanish.setChecked(false);
                portuguese.setChecked(true);
                french.setChecked(false);
                german.setChecked(false);
                english.setChecked(false);
                selectedLanguage="1";
            }
        });
        french.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spanish.setChecked(false);
                portuguese.setChecked(false);
                french.setChecked(true);
                german.setChecked(false);
                english.setChecked(false);
                selectedLanguage="3";
            }
        });
        german.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spanish.setChecked(false);
                portuguese.setChecked(false);
                french.setChecked(false);
                german.setChecked(true);
                english.setChecked(false);
                selectedLanguage="0";
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }
    /**
     * Performs the same steps as MyApplication.setLocale on the context it is given. Screens that
     * already exist keep their old strings until they are rebuilt, which is why Done starts
     * MainActivity again.
     */
    public  void setLocale(Context context,String lang) {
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


}
