/*
 * Walks a directory tree through File.listFiles, either summing file lengths into a readable size
 * or deleting everything below the folder. A null listing, as for an unreadable directory, is
 * treated as empty instead of failing.
 */
package unnamed;

import java.io.File;
import java.util.Locale;

/**
 * Measures and empties cache folders.
 */
public class FileUtils {

    /**
     * Total size of the files under dir, e.g. "0.00KB", "1.50MB" or "2.00GB". A null or missing
     * dir counts as 0.
     */
    public static String getFolderSize(File dir) throws Exception {
        double size = sizeOf(dir);
        // Units step by 1024, e.g. 512 bytes gives 0.50KB and 1536 KB gives 1.50MB; below 1 MiB
        // the result stays in KB.
        double kb = size / 1024;
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        // 1024 * 1024 * 1024 still fits in an int, so the comparison does not overflow.
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", kb / 1024);
        }
        return String.format(Locale.US, "%.2fGB", kb / 1024 / 1024);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recursion goes as deep as the folder nesting.
                total += sizeOf(child);
            }
        }
        return total;
    }

    /**
     * Deletes everything inside dir but keeps dir itself.
     */
    public static void deleteFolderFile(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Contents go first because File.delete fails on a non-empty directory.
                deleteFolderFile(child);
            }
            // The delete result is not checked, so a file that cannot be removed stays without any
            // error.
            child.delete();
        }
    }
}
