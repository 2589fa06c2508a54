/*
 * Sets up an in-memory bitmap cache, a FileCache for the context, a synchronized weak-keyed map
 * from image views to strings and a five-thread pool; unlike ImageLoader it keeps no static
 * context.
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

public class ThumbnailLoader {

	MemoryCache memoryCache = new MemoryCache();
	FileCache fileCache;
	private Map<ImageView, String> imageTags = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executor;
	final int defaultImageRes = R.drawable.icon_default_user;

	public ThumbnailLoader(Context context) {

		
		fileCache = new FileCache(context);
		executor = Executors.newFixedThreadPool(5);
	}

}
