package com.cytalor.stalkers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.WhoViewedMyFacebook.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the manifest's launcher activity as Android would and
 * writes its screen to target/screens/; with an account named for the sign-in stand-in
 * (-Dstub.fb.id=...), it taps login and writes the screen that opens next too, and the main
 * screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		Activity login = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name)
				.asSubclass(Activity.class), launch).setup().get();
		write(login, "1-" + login.getClass().getSimpleName());
		if (System.getProperty("stub.fb.id") != null) {
			login.findViewById(R.id.button_login).performClick();
			Intent next = shadowOf(login).getNextStartedActivity();
			Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			write(opened, "2-" + opened.getClass().getSimpleName());
			if (opened instanceof MainActivity) {
				((MainActivity) opened).drawerLayout.openDrawer(android.view.Gravity.START, false);
				write(opened, "3-MainActivity-drawer");
			}
		}
	}

	private static void write(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawn as the device's renderer draws, each view on a canvas of its own size.
		PixelCopy.request(activity.getWindow(), screen, result -> { }, new Handler(Looper.getMainLooper()));
		shadowOf(Looper.getMainLooper()).idle();
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written: " + file);
	}
}
