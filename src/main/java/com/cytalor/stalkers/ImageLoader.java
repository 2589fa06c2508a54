/*
 * Sets up an in-memory bitmap cache, a FileCache for the given context, a synchronized weak-keyed
 * map from image views to strings and a five-thread pool.
 */
package com.cytalor.stalkers;

import android.content.Context;
import android.widget.ImageView;

import com.WhoViewedMyFacebook.app.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	MemoryCache memoryCache = new MemoryCache();
	FileCache fileCache;
	private Map<ImageView, String> imageTags = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executor;
	final int defaultImageRes = R.drawable.icon_default_user;
	/**
	 * Static, so each new ImageLoader replaces the context seen by every instance.
	 */
	static Context context;

	public ImageLoader(Context context) {

		ImageLoader.context = context;
		fileCache = new FileCache(context);
		executor = Executors.newFixedThreadPool(5);
	}

	
}
