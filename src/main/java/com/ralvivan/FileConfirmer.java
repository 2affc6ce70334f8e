/*
 * Creates files and chains of directories and opens them to all users, falling back to shell
 * commands (touch, mkdir, chmod 777, rm, chown system:system) wherever the java.io.File call
 * fails. ensureFile first has ensureDirectory build the parent chain. ensureDirectory walks upward
 * to the nearest usable ancestor, then calls createDirectory from the shallowest missing level
 * down, so each step finds its parent already in place. Every shell command receives its path
 * through shellPath.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.CommShell;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FileConfirmer {

    public static void ensureFile(final File dstPath) throws IOException {
        ensureFile(dstPath, false);
    }

    static void ensureFile(final File dstPath, boolean isForceCreate) throws IOException {
        // For /a/b/f.txt this reaches createDirectory(/a/b), which needs /a to exist already;
        // /x/f.txt fails with IllegalArgumentException because createDirectory refuses any
        // directory whose parent is "/".
        ensureDirectory(dstPath.getParentFile(), isForceCreate);
        if (!dstPath.exists()) {
            // createNewFile also returns false when the file already exists, so the isFile test
            // sends a file created meanwhile to the permission branch instead of the shell touch.
            if (!dstPath.createNewFile() && !dstPath.isFile()) {
                CommShell.execShell(" touch " + shellPath(dstPath));
                CommShell.execShell(" chmod 777 " + shellPath(dstPath));
            } else {
                // ownerOnly false grants the right to all users; the || chain stops at the first
                // setter that fails, and chmod 777 then sets all three bits anyway.
                if (!dstPath.setExecutable(true, false) || !dstPath.setReadable(true, false) || !dstPath.setWritable(true, false)) {
                    CommShell.execShell(" chmod 777 " + shellPath(dstPath));
                }
            }
            CommShell.execShell(" chown system:system " + shellPath(dstPath));
        } else {
            // The path exists but is not a regular file, such as a directory: without force this
            // throws IOException, with force the path is removed recursively and recreated the
            // same way as above.
            if (!dstPath.isFile()) {
                if (!isForceCreate) {
                    throw new IOException("not a directory");
                }
                CommShell.execShell(" rm -rf " + shellPath(dstPath));
                if (!dstPath.createNewFile() && !dstPath.isFile()) {
                    CommShell.execShell(" touch " + shellPath(dstPath));
                    CommShell.execShell(" chmod 777 " + shellPath(dstPath));
                } else {
                    if (!dstPath.setExecutable(true, false) || !dstPath.setReadable(true, false) || !dstPath.setWritable(true, false)) {
                        CommShell.execShell(" chmod 777 " + shellPath(dstPath));
                    }
                }
                CommShell.execShell(" chown system:system " + shellPath(dstPath));
            } else {

                // An existing regular file gets its mode and owner reset only when this process
                // lacks read, write or execute access to it.
                if (!dstPath.canRead() || !dstPath.canWrite() || !dstPath.canExecute()) {
                    CommShell.execShell(" chmod 777 " + shellPath(dstPath));
                    CommShell.execShell(" chown system:system " + shellPath(dstPath));
                }
            }
        }
    }

    public static void ensureDirectory(final File dstPath) throws IOException {
        ensureDirectory(dstPath, false);
    }

    static void ensureDirectory(final File dstPath, boolean isForce) throws IOException {
        if (dstPath == null) {
            throw new IllegalArgumentException();
        }
        if (dstPath.equals(rootDir)) {
            throw new IllegalArgumentException();
        }

        LogUtil.logObjects(logTag, "confirmDirectory:" + dstPath.getAbsolutePath());
        File p;
        ArrayList<File> files = new ArrayList<File>();


        // The target goes in first and each missing ancestor is inserted at index 0, so the list
        // runs from the shallowest level down to the target; with only /data present, /data/a/b
        // queues [/data/a, /data/a/b].
        files.add(0, dstPath);
        p = dstPath.getParentFile();
        while (true) {//找到最上面存在的目录
            // The walk stops at "/" or at an ancestor that exists, is a directory and is
            // searchable; an existing ancestor without execute access is queued too, so that
            // createDirectory repairs its mode.
            if (rootDir.equals(p) || (p.exists() && p.isDirectory() && p.canExecute())) {
                break;
            }
            files.add(0, p);
            LogUtil.logObjects(logTag, "add path:" + p.getAbsolutePath());
            p = p.getParentFile();
        }
//     回朔到深层文件并创建
        while (!files.isEmpty()) {
            createDirectory(files.remove(0), isForce);
        }
    }

    private static final File rootDir = new File("/");

    private final static String logTag = "Data2";

    private static String shellPath(final File path) {
        // Each embedded single quote becomes '\'' (close, escaped quote, reopen) inside one
        // single-quoted word, so the shell reads the whole path as a single literal argument;
        // /a/it's becomes '/a/it'\''s'.
        return "'" + path.getAbsolutePath().replace("'", "'\\''") + "'";
    }

    static void createDirectory(final File dstPath, boolean isForceCreate) throws IOException {
        if (dstPath == null) {
            throw new IllegalArgumentException();
        }
        if (dstPath.equals(rootDir)) {
            throw new IllegalArgumentException("destination directory is " + rootDir + ",destination :" + dstPath.getAbsolutePath());
        }
        File parentfile = dstPath.getParentFile();
        // Top-level directories such as /data are never created or repaired here, and the parent
        // must already exist as a directory.
        if (parentfile.equals(rootDir)) {
            throw new IllegalArgumentException("destination parent directory is " + rootDir + ",destination :" + dstPath.getAbsolutePath());
        }
        if (!parentfile.exists()) {
            throw new IllegalStateException("destination parent directory exists ,destination :" + dstPath.getAbsolutePath());
        }
        if (!parentfile.isDirectory()) {
            throw new IllegalStateException("destination parent is not a directory,destination :" + dstPath.getAbsolutePath());
        }
        // On success the three all-user setters run with their results unchecked, since the checks
        // at the end catch any right still missing; the shell mkdir and chmod run only when mkdir
        // fails.
        if (!dstPath.exists()) {
            if (!dstPath.mkdir()) {
                CommShell.execShell(" mkdir " + shellPath(dstPath));
                CommShell.execShell(" chmod 777 " + shellPath(dstPath));
            } else {
                dstPath.setReadable(true, false);
                dstPath.setWritable(true, false);
                dstPath.setExecutable(true, false);
            }
            CommShell.execShell(" chown system:system " + shellPath(dstPath));
        } else if (!dstPath.isDirectory()) {
            if (isForceCreate) {
                if (!dstPath.delete()) {
                    CommShell.execShell(" rm -f " + shellPath(dstPath));
                    if (dstPath.exists()) {
                        throw new IOException("destination cannot be removed by SenterAgent,destination :" + dstPath.getAbsolutePath());
                    }
                }
                if (!dstPath.mkdir()) {
                    CommShell.execShell(" mkdir " + shellPath(dstPath));
                    CommShell.execShell(" chmod 777 " + shellPath(dstPath));
                }
                CommShell.execShell(" chown system:system " + shellPath(dstPath));
            } else {
                throw new IOException("destination parent is not a directory,destination :" + dstPath.getAbsolutePath());
            }
        }

        if (!dstPath.exists()) {
            throw new IllegalStateException("destination is not exists ,destination :" + dstPath.getAbsolutePath());
        }
        if (dstPath.isFile()) {
            throw new IllegalStateException("destination is not a directory,destination :" + dstPath.getAbsolutePath());
        }
        if (!dstPath.isDirectory()) {
            throw new IllegalStateException("destination is not a directory,destination :" + dstPath.getAbsolutePath());
        }
        // The all-user setter runs only when the right is missing; if it fails, chmod 777 runs by
        // shell and the right is checked again, throwing IllegalStateException if it is still
        // absent. Write and execute follow the same pattern.
        if (!dstPath.canRead() && !dstPath.setReadable(true, false)) {
            CommShell.execShell("chmod 777 " + shellPath(dstPath));
            if (!dstPath.canRead()) {
                throw new IllegalStateException("destination cannot change mode to 777,destination :" + dstPath.getAbsolutePath());
            }
        }
        if (!dstPath.canWrite() && !dstPath.setWritable(true, false)) {
            CommShell.execShell("chmod 777 " + shellPath(dstPath));
            if (!dstPath.canWrite()) {
                throw new IllegalStateException("destination cannot change mode to 777,destination :" + dstPath.getAbsolutePath());
            }
        }
        if (!dstPath.canExecute() && !dstPath.setExecutable(true, false)) {
            CommShell.execShell("chmod 777 " + shellPath(dstPath));
            if (!dstPath.canExecute()) {
                throw new IllegalStateException("destination cannot change mode to 777,destination :" + dstPath.getAbsolutePath());
            }
        }
    }
}
