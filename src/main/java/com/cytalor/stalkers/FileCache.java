/*
 * Chooses a cache directory when constructed: a "LazyList" folder on external storage while it is
 * mounted, otherwise the app's private cache directory, creating the folder if it does not exist.
 */
package com.cytalor.stalkers;

import android.content.Context;

public class FileCache {
    
    private java.io.File cacheDir;
    
    public FileCache(Context context){
        // Use external storage when mounted, otherwise the app cache dir
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            cacheDir=new java.io.File(android.os.Environment.getExternalStorageDirectory(),"LazyList");
        else
            cacheDir=context.getCacheDir();
        if(!cacheDir.exists())
            cacheDir.mkdirs();
    }
    
    
}
