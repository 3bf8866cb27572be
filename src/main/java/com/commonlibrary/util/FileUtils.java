/*
 * Measures the bytes a file tree takes and formats a byte count as short text with a binary unit.
 */
package com.commonlibrary.util;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /** The bytes of all files under dir; 0 for a missing dir. */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable dir, which then counts as 0; subdirectories are
        // summed recursively.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /** A size for people: 0.0B, 12.0KB, 3.4MB, 1.2GB. */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB: 3,565,158 gives 3481.6
        // KB, then 3.4MB. Beyond GB the number simply grows.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
