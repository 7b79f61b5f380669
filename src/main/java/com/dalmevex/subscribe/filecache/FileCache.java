/*
 * Wraps a DiskLruCache that stores one string per key. Keys are hashed by MD5Tool.getMD5, values
 * pass through MD5Tool.JM on write and MD5Tool.KL on read. Call open first: until it succeeds,
 * lruCache is null and save, append and load do nothing or return null. append reads the current
 * value through load, joins the new text on and rewrites the entry. I/O errors are printed and
 * swallowed, and close releases the cache.
 */
package com.dalmevex.subscribe.filecache;

import android.text.TextUtils;

import com.dalmevex.subscribe.tools.MD5Tool;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 文件缓存
 */
public class FileCache {
    /**
     * Null until open succeeds; each operation checks it before touching the disk.
     */
    private DiskLruCache lruCache;
    private CacheConfig cacheConfig;

    public FileCache(){
        cacheConfig = new CacheConfig();
    }

    public FileCache(File file) {
        cacheConfig = new CacheConfig(file);
    }

    public FileCache(CacheConfig config){
        cacheConfig = config;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        // Ignores null and keeps the previous config.
        if (cacheConfig == null)return;
        this.cacheConfig = cacheConfig;
    }

    public void open() {
        try {
            // Opens with app version 1 and one value per entry, so every read and write uses value
            // index 0. A null directory or a size of 0 leaves lruCache null.
            if (cacheConfig.getCacheDir() != null && cacheConfig.getCacheSize() > 0) {
                lruCache = DiskLruCache.open(cacheConfig.getCacheDir(), 1, 1, cacheConfig.getCacheSize());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void save(String key, String value) {
        if (TextUtils.isEmpty(key)||TextUtils.isEmpty(value))return;
        if (lruCache == null)return;
        String k =MD5Tool.getMD5(key);
        String v = MD5Tool.JM(value);
        OutputStream outputStream = null;
        try {
            DiskLruCache.Editor editor = lruCache.edit(k);
            // DiskLruCache returns no editor while another edit of the same entry is in progress,
            // and the write is then dropped.
            if (editor == null)return;
            outputStream = editor.newOutputStream(0);
            if (outputStream!=null){
                outputStream.write(v.getBytes());
            }
            // The value is published only by commit, so an exception during the write skips it.
            editor.commit();
        }catch (IOException e){
            e.printStackTrace();
        } finally {
            if (outputStream!=null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void append(String key,String value){
        if (TextUtils.isEmpty(key)||TextUtils.isEmpty(value))return;
        String k =MD5Tool.getMD5(key);
        // Passes the raw key, since load hashes it itself. A missing entry yields null and the new
        // text is written alone; otherwise old "ab" plus "cd" stores JM("abcd").
        String old = load(key);
        String v = MD5Tool.JM(old == null ? value : old + value);
        if (lruCache == null)return;
        OutputStream outputStream = null;
        BufferedWriter writer = null;
        try {
            DiskLruCache.Editor editor = lruCache.edit(k);
            if (editor == null)return;
            outputStream = editor.newOutputStream(0);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.append(v);
            writer.flush();
            writer.close();
            editor.commit();
        }catch (IOException e){
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) outputStream.close();
                if (writer != null) writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String load(String key) {
        if (TextUtils.isEmpty(key))return null;
        String k =MD5Tool.getMD5(key);
        if (lruCache == null)return null;

        try {
            DiskLruCache.Snapshot snapshot = lruCache.get(k);
            if (snapshot != null) {
                try {
                InputStream inputStream = snapshot.getInputStream(0);
                if (inputStream!=null){
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    int ch = 0;
                    // Copies the entry byte by byte. buffer.toString decodes with the platform
                    // default charset, the same charset getBytes uses in save.
                    while ((ch = inputStream.read()) != -1) {
                        buffer.write(ch);
                    }
                    return MD5Tool.KL(buffer.toString());
                }
                } finally {
                    // Closes the snapshot on every path, including the early return.
                    snapshot.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void close() {
        if (lruCache != null) {
            try {
                lruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
