package com.ralvivan;

import java.io.File;

/**
 * File helpers of the configuration stores.
 */
final class FileUtil {
    private FileUtil() {
    }

    /**
     * Creates the folders above the file, so that it can be written; a folder that already stands
     * is left as it is.
     */
    static void ensureParentDirs(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
    }
}
