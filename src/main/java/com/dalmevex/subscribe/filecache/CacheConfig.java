/*
 * Holds the settings that FileCache uses to open its disk cache: a directory, a size limit and a
 * cache time.
 */
package com.dalmevex.subscribe.filecache;

import android.os.Environment;
import android.os.StatFs;

import com.dalmevex.subscribe.myapp.MyAPP;

import java.io.File;

public class CacheConfig {
    /**
     * 缓存目录
     */
    private File cacheDir;
    /**
     * 缓存时间
     */
    private long mCacheTime = 0;
    /**
     *文件缓存大小
     */
    private long cacheSize = 0;

    /**
     * The size limit is the free space of external storage, not of the given directory. For
     * example, 1000 available blocks of 4096 bytes give 4,096,000 bytes, printed as 3 MB. With no
     * external storage the limit stays 0, and FileCache.open then skips opening.
     */
    public CacheConfig(File file) {
        cacheDir = file;
        File dir = Environment.getExternalStorageDirectory();
        if (dir != null) {
            StatFs statFs = new StatFs(dir.getPath());
            System.out.println("statFs.getBlockSize() " + statFs.getBlockSize() + "---statFs.getAvailableBlocks() " + statFs.getAvailableBlocks());

            cacheSize = ((long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize());
            System.out.println("cache size is " + cacheSize + "---MB " + (cacheSize / (1024 * 1024)));
        }

        // Clamps a negative product to 0, so FileCache.open sees no usable size.
        if (cacheSize < 0) {
            cacheSize = 0;
        }
    }

    public CacheConfig() {
        this(MyAPP.getContext().getExternalCacheDir());
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public long getmCacheTime() {
        return mCacheTime;
    }

    public void setmCacheTime(long mCacheTime) {
        this.mCacheTime = mCacheTime;
    }
}
