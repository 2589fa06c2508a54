/*
 * Posts a reminder notification that opens MainActivity, then books the next one for a day later.
 * onReceive builds the notification with a back stack. It shows the notification only when the
 * "notification_show" flag in the "UserDetail" preferences is true or absent. It then always calls
 * scheduleAlarm. That method sets a one-shot alarm firing an implicit broadcast with the
 * DISPLAY_NOTIFICATION action and default category.
 */
package com.cytalor.stalkers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.WhoViewedMyFacebook.app.R;

import java.util.Calendar;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent resultIntent = new Intent(context, MainActivity.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		// Adds MainActivity's declared parent activities, so Back from the opened screen walks up
		// that hierarchy.
		stackBuilder.addParentStack(MainActivity.class);

		stackBuilder.addNextIntent(resultIntent);

		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,

				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new NotificationCompat.Builder(context)

		.setContentTitle(context.getResources().getString(R.string.profile_stalkers))

		.setContentText(

				context.getResources().getString(R.string.lets_check)).setTicker(

						context.getResources().getString(R.string.profile_stalkers))

						.setSmallIcon(R.drawable.app_icon_change).setContentIntent(resultPendingIntent).build();

		SharedPreferences pref = context.getSharedPreferences("UserDetail", Context.MODE_PRIVATE);

		NotificationManager notificationManager = (NotificationManager) context

		.getSystemService(Context.NOTIFICATION_SERVICE);

		System.out.println("contains "+pref.contains("notification_show"));

		System.out.println("notification alarm "+pref.getBoolean("notification_show", true));

		// A missing key reads as true, so notifications show until the flag is stored as false.
		// The fixed id 111 makes each new notification replace the previous one.
		if(pref.getBoolean("notification_show", true))

			notificationManager.notify(111, notification);

		// Rescheduling runs whether or not the notification was shown, so the daily chain keeps
		// going while notifications are off.
		scheduleAlarm(context);

	}

	// Schedules the next notification broadcast one day from now.
	public void scheduleAlarm(Context context) {

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");

		intent.addCategory("android.intent.category.DEFAULT");

		// Request code 200 with FLAG_UPDATE_CURRENT matches the same PendingIntent on every call,
		// so set replaces any pending alarm instead of adding another.
		PendingIntent broadcast = PendingIntent.getBroadcast(context, 200, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Calendar calendar = Calendar.getInstance();

		// For example, 09:30 on the 31st becomes 09:30 on the 1st of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, 1);

		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);

	}

}
