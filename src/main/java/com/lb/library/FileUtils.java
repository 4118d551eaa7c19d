package com.lb.library;

import java.io.File;
import java.io.IOException;

/**
 * Helpers for checking and creating files by path.
 */
public final class FileUtils {

    public static boolean exists(String path) {
        // A null path counts as absent.
        return path != null && new File(path).exists();
    }

    /**
     * Makes the parent folders and, unless asked to keep it, replaces any file at the path with a
     * new empty one.
     */
    public static boolean prepareFile(String path, boolean keepExisting) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The mkdirs result is ignored; a failure shows up later when the file is created.
            file.getParentFile().mkdirs();
        }
        try {
            if (file.exists() && !keepExisting) {
                file.delete();
            }
            // Returns true whenever a file is at the path afterwards; with keepExisting, the old
            // file and its contents stay.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
