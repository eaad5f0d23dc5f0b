package com.telvator.client.app.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;

public class FileUtil {
    /** Log files kept in Constant.LOGPATH. */
    private static final long LOG_KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    public static void deleteOneFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Deletes a file or a folder with everything under it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Removes the downloaded installers once the new version is installed. */
    public static void deleteApkFile(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    /** Removes log files older than a week. */
    public static void deleteLogFiles() {
        File[] files = new File(Constant.LOGPATH).listFiles();
        if (files != null) {
            for (File file : files) {
                if (System.currentTimeMillis() - file.lastModified() > LOG_KEEP_MILLIS) {
                    file.delete();
                }
            }
        }
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Base64 of the thumbnail of an H5 photo. */
    public static String encodeBase64FileToThum(String imageName) throws Exception {
        File file = new File(ImageUtils.getH5ImageThumPath(imageName));
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return DESCoder.fileToBase64(file);
    }
}
