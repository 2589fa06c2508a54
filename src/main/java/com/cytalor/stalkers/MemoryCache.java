package com.cytalor.stalkers;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	private Map<String, Bitmap> cache = Collections
			.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));// Last argument true for LRU ordering
	private long size = 0;// current allocated size
	private long limit = 1000000;// max memory in bytes

	public MemoryCache() {
		// Replaces the 1000000 default with a quarter of the heap limit. For example, a 256 MB
		// heap gives 64 MB.
		setLimit(Runtime.getRuntime().maxMemory() / 4);
	}

	public void setLimit(long newLimit) {
		limit = newLimit;
	}

}
