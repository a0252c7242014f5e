/*
 * Measures and empties a folder tree by walking it recursively with File.listFiles.
 */
package com.example.administrator.gst.utils;

import java.io.File;

/**
 * 缓存文件夹的大小与清理
 */
public class FileUtils {

    /**
     * 删除文件夹里的所有文件与子文件夹，文件夹本身保留
     */
    public static void delAllFile(String path) {
        // listFiles gives null for a missing path or a plain file, so such a path is left alone.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children are deleted first because File.delete cannot remove a directory that
                // still has entries.
                delAllFile(f.getAbsolutePath());
            }
            f.delete();
        }
    }

    /**
     * 文件或文件夹（含子文件夹）的字节数，不存在时为 0
     */
    public static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // Reached for plain files and missing paths, and length() is 0 for a missing one. An
            // empty directory yields an empty array and so adds 0.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }
}
