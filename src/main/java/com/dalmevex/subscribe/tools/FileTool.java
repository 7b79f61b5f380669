package com.dalmevex.subscribe.tools;

import java.io.File;

/**
 * 文件工具
 */
public class FileTool {

    /**
     * 删除文件或整个目录 (its contents first, then the directory itself). A null or missing file
     * counts as deleted. Returns false when anything could not be removed; the rest is still
     * deleted.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean deleted = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!delete(child)) {
                        deleted = false;
                    }
                }
            }
        }
        return file.delete() && deleted;
    }
}
