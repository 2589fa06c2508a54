/*
 * Tests custom widgets: the grow and shrink animation of the card in TempActivity, the dialog of
 * ThemedListPreference, how CircularImageView draws, and how the two grid adapters bind TipData
 * rows. NATIVE graphics mode makes Robolectric draw real pixels, so the circle test can read
 * colours back from a Bitmap.
 */
package com.cytalor.stalkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.*;
import android.view.View;
import android.view.animation.*;
import android.widget.*;
import com.WhoViewedMyFacebook.app.R;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

	@Test
	public void tempActivityGrowsShrinksThenCloses() throws Exception {
		// Only create runs at first, so the grow animation can be checked before the activity
		// starts; by the time it is visible, grow must have ended.
		ActivityController<TempActivity> c = Robolectric.buildActivity(TempActivity.class).create();
		TempActivity a = c.get();
		View card = a.findViewById(R.id.layout_anim);
		Animation grow = card.getAnimation();
		assertTrue(grow instanceof ScaleAnimation);
		assertNotSame(a.shrinkAnimation, grow);
		c.start().postCreate(null).resume().visible();
		assertTrue(grow.hasEnded());
		// the page fetch fails without a network; the screen stays open
		CountDownLatch fetched = new CountDownLatch(1);
		// AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in order, so once this task has run,
		// any fetch queued earlier has finished; idling the looper then delivers its result.
		AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
		assertTrue(fetched.await(20, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());

		// A tap starts the shrink animation but must not finish at once; the activity finishes
		// only after about 1100 ms of looper time.
		a.findViewById(R.id.rules_linear_fullscreen).performClick();
		assertSame(a.shrinkAnimation, card.getAnimation());
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(a.isFinishing());

		TempActivity b = Robolectric.buildActivity(TempActivity.class).setup().get();
		// Back must behave like the tap: start the shrink animation and not finish at once.
		b.onBackPressed();
		assertSame(b.shrinkAnimation, b.findViewById(R.id.layout_anim).getAnimation());
		assertFalse(b.isFinishing());
	}

	/**
	 * An empty PreferenceActivity that gives the preference a manager and a screen to be shown
	 * from.
	 */
	public static class Prefs extends PreferenceActivity {}

	@Test
	public void listPreferenceDialogStoresTappedValue() {
		PreferenceActivity pa = Robolectric.buildActivity(Prefs.class).setup().get();
		PreferenceScreen screen = pa.getPreferenceManager().createPreferenceScreen(pa);
		pa.setPreferenceScreen(screen);
		ThemedListPreference p = new ThemedListPreference(pa);
		p.setKey("size");
		p.setTitle("Size");
		p.setEntries(new CharSequence[] {"Small", "Large"});
		p.setEntryValues(new CharSequence[] {"s", "l"});
		screen.addPreference(p);
		// The value "s" must appear as checked row 0. ArrayList.add returns true, so this listener
		// records each offered value and accepts it.
		p.setValue("s");
		List<Object> offered = new ArrayList<>();
		p.setOnPreferenceChangeListener((pref, v) -> offered.add(v));

		p.performClick(screen);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("Size", ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
		ListView list = d.findViewById(android.R.id.list);
		assertEquals(2, list.getCount());
		assertEquals(0, list.getCheckedItemPosition());
		// Tapping row 1 must close the dialog, save "l" under the key and offer exactly that value
		// to the listener.
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		assertEquals("l", PreferenceManager.getDefaultSharedPreferences(pa).getString("size", null));
		assertEquals(Arrays.asList("l"), offered);

		// A listener that returns false rejects the change; the dialog still closes but the value
		// stays "l".
		p.setOnPreferenceChangeListener((pref, v) -> false);
		// A dialog title, when set, replaces the preference title in the dialog header.
		p.setDialogTitle("Pick");
		p.performClick(screen);
		d = ShadowDialog.getLatestDialog();
		assertEquals("Pick", ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
		((ListView) d.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		assertEquals("l", p.getValue());
	}

	private static Bitmap draw(CircularImageView v) {
		// Every drawing goes into a 100 by 100 bitmap after a fixed layout, so pixel coordinates
		// are the same in each check.
		Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		v.layout(0, 0, 100, 100);
		v.draw(new Canvas(out));
		return out;
	}

	@Test
	public void circularImageDrawsCircleInBorder() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		CircularImageView v = new CircularImageView(a, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.border_width, "8px").addAttribute(R.attr.border_color, "#0000ff").build());
		v.setImageBitmap(red);
		// wrap content before any draw, as in a scrolling list
		v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertTrue(v.getMeasuredWidth() > 0 && v.getMeasuredHeight() > 2);
		Bitmap out = draw(v);
		// The centre shows the image. Point (50, 94) is 44 px from the centre, inside the 8 px
		// ring between radius 42 and 50, so it is blue. Corner (1, 1) lies outside the circle and
		// stays transparent.
		assertEquals(Color.RED, out.getPixel(50, 50));
		assertEquals(Color.BLUE, out.getPixel(50, 94));
		assertEquals(0, out.getPixel(1, 1));

		v = new CircularImageView(a, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.border, "false").addAttribute(R.attr.border_color, "#0000ff").build());
		v.setImageBitmap(red);
		// With border set to false the same point shows the image.
		assertEquals(Color.RED, draw(v).getPixel(50, 94));

		// Drawables that are not bitmaps, with a small intrinsic size or none, must still fill the
		// centre.
		ShapeDrawable green = new ShapeDrawable();
		green.getPaint().setColor(Color.GREEN);
		green.setIntrinsicWidth(10);
		green.setIntrinsicHeight(10);
		v.setImageDrawable(green);
		assertEquals(Color.GREEN, draw(v).getPixel(50, 50));
		v.setImageDrawable(new ColorDrawable(Color.YELLOW));
		assertEquals(Color.YELLOW, draw(v).getPixel(50, 50));
	}

	@Test
	public void gridAdaptersBindTipRows() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		TipData local = new TipData();
		local.setText("Profile");
		local.setImageResId(R.drawable.icon_default_user);
		TipData remote = new TipData();
		remote.setRemote(true);
		remote.setSubtitle("Ann");
		remote.setImageUrl("http://img.example/ann.png");
		ArrayList<TipData> items = new ArrayList<>(Arrays.asList(local, remote));

		// GridUserAdapter labels rows "n. text", or "n. subtitle" for a remote item.
		// LockedUserGridAdapter drops the dot and shows Unlock with the lock image for the local
		// item.
		BaseAdapter grid = new GridUserAdapter(a, items);
		check(grid.getView(0, null, null), "1. Profile", R.drawable.icon_default_user);
		check(grid.getView(1, null, null), "2. Ann", 0);
		BaseAdapter locked = new LockedUserGridAdapter(a, items);
		check(locked.getView(0, null, null), "1 Unlock", R.drawable.lock_image);
		check(locked.getView(1, null, null), "2 Ann", 0);
	}

	private static void check(View row, String label, int resId) {
		assertEquals(label, ((TextView) row.findViewById(R.id.textview)).getText().toString());
		ImageView image = row.findViewById(R.id.imageview);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.imageview1).getVisibility());
		// 0 skips the drawable check, because remote rows have no resource image to compare.
		if (resId != 0)
			assertEquals(resId, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
