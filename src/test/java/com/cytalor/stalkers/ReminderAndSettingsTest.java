/*
 * Checks two features that share the UserDetail preferences file: the daily reminder receiver and
 * the Settings screen. The reminder test calls AlarmReceiver directly with notification_show off
 * and then on, and checks the posted notification and the next alarm in each pass. The settings
 * test stores a name and email, then works the reminder switch and the language dialog. It checks
 * what ends up in UserDetail, in the default Locale and in the intent that restarts MainActivity.
 * The language choice changes the process-wide default Locale, so the test puts back the saved
 * Locale in a finally block.
 */
package com.cytalor.stalkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import com.WhoViewedMyFacebook.app.R;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReminderAndSettingsTest {
  /**
   * Robolectric gives each test a fresh application, so these preferences start empty in every
   * test.
   */
  Context c = RuntimeEnvironment.getApplication();
  SharedPreferences user = c.getSharedPreferences("UserDetail", 0);

  @Test
  public void reminderNotifiesUnlessTurnedOffAndAlwaysReschedules() {
    NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
    AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
    // false runs first so that the count of 0 is checked before the true pass posts a
    // notification; in the other order that notification would still be there.
    for (boolean show : new boolean[] {false, true}) {
      user.edit().putBoolean("notification_show", show).commit();
      new AlarmReceiver().onReceive(c, new Intent("android.media.action.DISPLAY_NOTIFICATION"));
      // 111 is the id the receiver is expected to post under; a null result means nothing was
      // posted.
      Notification n = shadowOf(nm).getNotification(111);
      assertEquals(show, n != null);
      assertEquals(show ? 1 : 0, shadowOf(nm).size());
      if (show)
        assertEquals(MainActivity.class.getName(),
            shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
      // triggerAtTime is an absolute wall-clock time, so subtracting now gives the delay;
      // INTERVAL_DAY is 86,400,000 ms and the allowed error of 7,200,000 ms accepts any delay from
      // 22 to 26 hours, whether or not a notification was shown.
      long due = shadowOf(am).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
      assertEquals(AlarmManager.INTERVAL_DAY, due, 2 * AlarmManager.INTERVAL_HOUR);
    }
  }

  @Test
  public void settingsShowUserStoreSwitchAndChangeLanguage() {
    Locale saved = Locale.getDefault();
    try {
      user.edit().putString("username", "Ann").putString("user_email", "ann@x.org").commit();
      Settings s = Robolectric.buildActivity(Settings.class).setup().get();
      assertEquals("Ann", ((TextView) s.findViewById(R.id.name)).getText().toString());
      assertEquals("ann@x.org", ((TextView) s.findViewById(R.id.email)).getText().toString());
      assertTrue(((TextView) s.findViewById(R.id.settings_textview_version)).getText().toString().contains("v1.0"));

      // Each read uses the default opposite to the expected value, so a click that writes nothing
      // fails the check.
      s.findViewById(R.id.switch_compat1).performClick();
      assertFalse(user.getBoolean("notification_show", true));
      s.findViewById(R.id.switch_compat1).performClick();
      assertTrue(user.getBoolean("notification_show", false));

      s.findViewById(R.id.setting_relative_langauge).performClick();
      Dialog d = ShadowDialog.getLatestDialog();
      assertTrue(d.isShowing());
      d.findViewById(R.id.dialog_setting_radio_german).performClick();
      d.findViewById(R.id.dialog_setting_text_done).performClick();
      // Picking German must store the code "0" and switch both the default Locale and the app's
      // resource configuration.
      assertEquals("0", user.getString("language", ""));
      assertEquals("de", Locale.getDefault().getLanguage());
      assertEquals("de", c.getResources().getConfiguration().locale.getLanguage());
      Intent main = shadowOf(s).getNextStartedActivity();
      assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
      assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
      assertTrue(s.isFinishing());

      // Done with no radio tapped keeps the saved language
      s = Robolectric.buildActivity(Settings.class).setup().get();
      s.findViewById(R.id.setting_relative_langauge).performClick();
      ShadowDialog.getLatestDialog().findViewById(R.id.dialog_setting_text_done).performClick();
      assertEquals("0", user.getString("language", ""));
      assertEquals("de", Locale.getDefault().getLanguage());
    } finally {
      Locale.setDefault(saved);
    }
  }
}
