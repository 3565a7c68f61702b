/*
 * Holds decoded bitmaps in memory keyed by url, evicting the least recently used once their total
 * byte size passes the limit set in the constructor.
 */
package com.cyrelio.ky_sdk.imagecache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageMemoryCache {
    private LruCache<String, Bitmap> _lruCache;

    public ImageMemoryCache( Context context ) {
        // A quarter of the memory class (in MB) that the device gives each app.
        int memClass = ( (ActivityManager)context.getSystemService( Context.ACTIVITY_SERVICE ) ).getMemoryClass();
        // Example: a memory class of 64 gives 1024 * 1024 * 64 / 4 = 16,777,216 bytes.
        int cacheSize = 1024 * 1024 * memClass / 4;
        _lruCache = new LruCache<String, Bitmap>( cacheSize ) {
            @Override
            protected int sizeOf( String key, Bitmap value ) {
                // Counting entries in bytes keeps sizes in the same unit as the limit above.
                return value.getByteCount();
            }
        };
    }

    // 取
    public Bitmap getBitmapFromCache( String url ) {
        return _lruCache.get( url );
    }

    // 存
    public void addBitmapToCache( String url, Bitmap bitmap ) {
        _lruCache.put( url, bitmap );
    }
}
