package com.cytalor.stalkers;

/**
 * Process-wide static holders. logBuilder starts as null, while logText starts as "".
 */
public final class SharedState
{

	public static StringBuilder logBuilder;
	public static String logText = "";
	
}
