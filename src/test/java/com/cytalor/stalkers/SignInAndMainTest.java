/*
 * Covers app start-up, Facebook sign-in and the main screen, using the UserDetail preferences and
 * the default shared preferences. The outcome of sign-in depends on the system properties listed
 * in FB, which SimpleFacebook reads; a test sets them and then clears them in a finally block.
 * Start-up is checked through the lines FlurryAgent writes to the log and through the default
 * Locale. The main-screen tests store FBIDs, a comma-separated list of profile ids, in the default
 * preferences. Without that list MainActivity opens WebviewTestActivity1, whose page parsing is
 * tested last by passing a page to its WebViewClient.
 */
package com.cytalor.stalkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.WhoViewedMyFacebook.app.R;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignInAndMainTest {
  /**
   * Same order as the UserDetail keys user_id, username, user_email and gender that the sign-in
   * test compares them with.
   */
  static final String[] FB = {"stub.fb.id", "stub.fb.name", "stub.fb.email", "stub.fb.gender"};

  static SharedPreferences user() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("UserDetail", 0);
  }

  /**
   * Robolectric removes each intent from its queue as it is read, so successive calls return
   * successive starts; null means no activity was started.
   */
  static String next(Activity a) {
    Intent i = shadowOf(a).getNextStartedActivity();
    return i == null ? null : i.getComponent().getClassName();
  }

  @Test
  public void appStartHashesUserIdAndAppliesLanguage() throws Exception {
    Locale saved = Locale.getDefault();
    try {
      MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
      user().edit().putString("user_id", "42").putString("language", "0").commit();
      app.onCreate();
      // The user id must reach analytics only as lower-case hex SHA-256, so the test hashes "42"
      // itself and looks for the exact log line setUserId followed by that hex.
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest("42".getBytes()))
        hex.append(String.format("%02x", b));
      String msg = "setUserId " + hex;
      assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.equals(msg)));
      assertEquals("de", Locale.getDefault().getLanguage());
      assertEquals("de", app.getResources().getConfiguration().locale.getLanguage());
      // With "-2" stored and the default Locale set to French, start-up must overwrite the stored
      // value with "3".
      user().edit().putString("language", "-2").commit();
      Locale.setDefault(Locale.FRENCH);
      app.onCreate();
      assertEquals("3", user().getString("language", ""));
    } finally {
      Locale.setDefault(saved);
    }
  }

  @Test
  public void eachLoginControlSignsInAndOpensMain() {
    String[] v = {"7", "Ann", "ann@x.org", "female"};
    // Values to sign in with; the finally block clears them so that tests run later see sign-in
    // fail.
    for (int i = 0; i < 4; i++) System.setProperty(FB[i], v[i]);
    try {
      // Each of the three controls must run the same sign-in flow from a fresh screen.
      for (int id : new int[] {R.id.button_login, R.id.imageview_login, R.id.login_facebook_login}) {
        // Clearing matters: a facebook_token left from the previous pass would make LoginActivity
        // go straight to MainActivity, as the next test shows.
        user().edit().clear().commit();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.button_login).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.textview_text).getVisibility());
        a.findViewById(id).performClick();
        // Lets any work posted to the main thread during sign-in run before the stored values are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The token handed out is random, so the test only checks that one was stored.
        assertFalse(user().getString("facebook_token", "").isEmpty());
        String[] keys = {"user_id", "username", "user_email", "gender"};
        for (int i = 0; i < 4; i++) assertEquals(v[i], user().getString(keys[i], null));
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
      }
    } finally {
      for (String k : FB) System.clearProperty(k);
    }
  }

  @Test
  public void failedSignInStaysAndStoredTokenSkipsLogin() {
    LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // No stub.fb.id is set, so login reports failure and the screen must stay open without storing
    // a token.
    a.findViewById(R.id.button_login).performClick();
    assertNull(next(a));
    assertFalse(a.isFinishing());
    assertEquals("", user().getString("facebook_token", ""));

    // A stored token makes LoginActivity start MainActivity and finish during setup, with no
    // click.
    user().edit().putString("facebook_token", "tok").commit();
    a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    assertEquals(MainActivity.class.getName(), next(a));
    assertTrue(a.isFinishing());
  }

  @Test
  public void mainShowsGridOpensProfileDrawerScreensAndSetsAlarm() {
    Context c = RuntimeEnvironment.getApplication();
    PreferenceManager.getDefaultSharedPreferences(c).edit().putString("FBIDs", "11,22,33").commit();
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView grid = a.findViewById(R.id.recycler_view);
    // Labels are the 1-based position, a dot and the id from FBIDs.
    String[] labels = {"1. 11", "2. 22", "3. 33"};
    for (int i = 0; i < 3; i++)
      assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.textview)).getText().toString());

    // A real down/up pair at the centre of the second cell, 50 ms apart, so the grid sees a tap
    // rather than a long press.
    View cell = grid.getChildAt(1);
    float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    Intent open = shadowOf(a).getNextStartedActivity();
    assertEquals(RulesAndInfo.class.getName(), open.getComponent().getClassName());
    assertEquals("22", ((TipData) open.getSerializableExtra("profile")).getName());
    // The tap point is passed as x and y extras; a difference of up to 1 pixel is accepted.
    assertEquals(x, open.getFloatExtra("x", -1), 1);
    assertEquals(y, open.getFloatExtra("y", -1), 1);

    ListView drawer = a.findViewById(R.id.drawer_list);
    Class<?>[] screens = {TipScreen.class, MoreAppActivity.class, Settings.class};
    // Drawer positions 1, 2 and 3 open TipScreen, MoreAppActivity and Settings in that order;
    // position 0 is not clicked.
    for (int i = 1; i <= 3; i++) {
      drawer.performItemClick(null, i, i);
      assertEquals(screens[i - 1].getName(), next(a));
    }

    AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
    // Opening MainActivity must also schedule an alarm about one day ahead, within the same 22 to
    // 26 hour window as the reminder test.
    long due = shadowOf(am).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
    assertEquals(AlarmManager.INTERVAL_DAY, due, 2 * AlarmManager.INTERVAL_HOUR);
  }

  @Test
  public void mainWithoutIdsFetchesRanking() {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(WebviewTestActivity1.class.getName(), next(a));
  }

  @Test
  public void rankingPageStoresListedIdsInOrder() throws Exception {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    // The first page has no InitialChatFriendsList marker, so nothing is stored; in the second,
    // ids are the parts before each dash with repeats dropped in first-seen order: 100-2, 200-0,
    // 100-0, 300-2 give 100,200,300.
    String[] pages = {"<html>no marker \"list\":[\"1-2\"]</html>",
        "<html>{InitialChatFriendsList:{\"list\":[\"100-2\",\"200-0\",\"100-0\",\"300-2\"]}}</html>"};
    String[] want = {null, "100,200,300"};
    PrintStream out = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    for (int i = 0; i < 2; i++) {
      WebviewTestActivity1 a = Robolectric.buildActivity(WebviewTestActivity1.class).setup().get();
      WebView web = a.findViewById(R.id.web_user);
      // Standard output is captured during parsing so the last assertion can show that no page
      // HTML was printed; the finally block restores it even if the call throws.
      System.setOut(new PrintStream(log, true));
      try {
        assertTrue(shadowOf(web).getWebViewClient()
            .shouldOverrideUrlLoading(web, "source://" + URLEncoder.encode(pages[i], "UTF-8")));
      } finally {
        System.setOut(out);
      }
      assertEquals(want[i], p.getString("FBIDs", null));
      assertTrue(a.isFinishing());
    }
    assertFalse("page source logged", log.toString().contains("<html>"));
  }
}
