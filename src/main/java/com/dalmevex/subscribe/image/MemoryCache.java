package com.dalmevex.subscribe.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存缓存
 */
public class MemoryCache {

    /**
     * Keyed by url and bounded by bitmap bytes: an eighth of the memory the VM may use. The least
     * recently used bitmaps are dropped first. Dropped bitmaps are not recycled, because a view may
     * still show them.
     */
    private LruCache<String, Bitmap> cache;

    public MemoryCache() {
        int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * Null for a null url or a url not held.
     */
    public Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        return cache.get(url);
    }

    /**
     * Ignores a null url or bitmap, so a failed load leaves nothing behind.
     */
    public void put(String url, Bitmap bitmap) {
        if (url == null || bitmap == null) {
            return;
        }
        cache.put(url, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
