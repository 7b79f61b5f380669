/*
 * Static helpers that build cache directory paths and run one-shot cache operations. Each save,
 * load and append creates a FileCache, opens it, makes one call and closes it. The cache sits
 * either in the default external cache directory or in a caller-given directory that is created
 * first. Path helpers create missing directories and return null when a name is empty or storage
 * is unavailable.
 */
package com.dalmevex.subscribe.filecache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dalmevex.subscribe.myapp.MyAPP;
import com.dalmevex.subscribe.tools.FileTool;

import java.io.File;

/**
 * 文件缓存工具
 */
public class FileCacheTool {
    /**
     * Creates root/dir if missing and returns its path whether or not mkdirs succeeded; for
     * example, root "/a/cache" and dir "img" give "/a/cache/img".
     */
    public static String getCacheDirectory(String root,String dir){
        if (TextUtils.isEmpty(root)||TextUtils.isEmpty(dir))return null;
        File file = new File(root,dir);
        if (!file.exists()){
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * Returns null when there is no context or the external cache directory is unavailable.
     */
    public static String getCacheSubpath(String dir) {
        if (TextUtils.isEmpty(dir))return null;
        Context context = MyAPP.getContext();
        if (context!=null){
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir==null)return null;
            return getCacheDirectory(externalCacheDir.getPath(),dir);
        }
        return null;
    }

    public static String getImgPath(){
        return getCacheSubpath("img");
    }

    public static String getVideoPath() {
        return getCacheSubpath("video");
    }

    public static String getForbiddenCachePath() {
        // Only when external storage is mounted; otherwise callers get null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getCacheDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dorlavan/forbidden", "ns");
        } else {
            return null;
        }
    }

    /**
     * The returned instances are already opened, so callers can use them at once and are
     * responsible for closing them.
     */
    public static FileCache newInstance(){
        FileCache cache = new FileCache();
        cache.open();
        return cache;
    }

    public static FileCache newInstance(File file) {
        FileCache cache = new FileCache(file);
        cache.open();
        return cache;
    }

    public static FileCache newInstance(CacheConfig config) {
        FileCache cache = new FileCache(config);
        cache.open();
        return cache;
    }

    public static void save(String key,String value) {
        FileCache cache = newInstance();
        cache.save(key, value);
        cache.close();
    }

    /**
     * Returns the directory File even if mkdirs failed. Only an empty path gives null, and then
     * the directory-taking save, load and append do nothing or return null.
     */
    private static File createDirectory(String cacheDir){
        if (TextUtils.isEmpty(cacheDir))return null;
        File file = new File(cacheDir);
        if (!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    public static void save(String cacheDir,String key,String value){
        File file=createDirectory(cacheDir);
        if (file!=null){
            FileCache cache = newInstance(file);
            cache.save(key,value);
            cache.close();
        }
    }

    public static String load(String key){
        FileCache cache = newInstance();
        String value = cache.load(key);
        cache.close();
        return value;
    }

    public static String load(String cacheDir, String key) {
        File file=createDirectory(cacheDir);
        if (file!=null){
            FileCache cache = newInstance(file);
            String value = cache.load(key);
            cache.close();
            return value;
        }else {
            return null;
        }
    }

    public static void append(String key,String value){
        FileCache cache = newInstance();
        cache.append(key, value);
        cache.close();
    }

    public static void append(String cacheDir, String key, String value) {
        File file=createDirectory(cacheDir);
        if (file!=null){
            FileCache cache = newInstance(file);
            cache.append(key, value);
            cache.close();
        }
    }

    /**
     * Hands the external cache directory of MyAPP.get() to FileTool.delete.
     */
    public static void clearAll(){
        FileTool.delete(MyAPP.get().getExternalCacheDir());
    }
}
