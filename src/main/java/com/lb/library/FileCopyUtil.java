package com.lb.library;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one file to another byte for byte and reports success as a boolean.
 */
public final class FileCopyUtil {

    public static boolean copy(File from, File to) {
        // Both streams close on every path; if the source cannot be opened, the target is never
        // created or truncated.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (Exception e) {
            // Any failure returns false, and a partly written target may be left behind.
            return false;
        }
    }
}
