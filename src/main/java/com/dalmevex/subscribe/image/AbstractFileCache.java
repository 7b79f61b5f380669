package com.dalmevex.subscribe.image;

import java.io.File;

/**
 * 文件缓存基类: a subclass names the directory and the file of each url.
 */
public abstract class AbstractFileCache {

    /**
     * Full path of the file that holds url.
     */
    public abstract String getSavePath(String url);

    /**
     * Directory that holds the cached files.
     */
    public abstract String getCacheDir();

    /**
     * The cache file of url, which may not exist yet. Its directory is created first, so the
     * caller can create or write the file at once.
     */
    public File getFile(String url) {
        File file = new File(getSavePath(url));
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * Deletes every plain file held directly in the cache directory. Sub-directories (the img and
     * video folders of FileCacheTool) are left alone.
     */
    public void clear() {
        File dir = new File(getCacheDir());
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
