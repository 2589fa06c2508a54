/*
 * Thin static wrappers that pass analytics calls straight to FlurryAgent: logging events
 * (optionally timed), ending a timed event by name, and counting page views.
 */
package com.cytalor.stalkers;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class AnalyticsHelper {
	
	
	
	public static void logEvent(String eventName, Map<String, String> params, boolean timed)
	{
		FlurryAgent.logEvent(eventName, params, timed);
		
	}

	public static void endTimedEvent(String name)
	{
		FlurryAgent.endTimedEvent(name);
	}
	
	public static void logPageView()
	{
		FlurryAgent.onPageView();
	}
	
}
