/*
 * Creates a temp file in the given directory, named after this process's pid and uid, opens it to
 * all users, and holds an exclusive lock on its whole range while the object lives. Objects come
 * from create. isLocked reports whether that lock is still valid, and matchesFile compares a path
 * against the temp file. release undoes the setup in order: lock, channel, stream, then the file
 * itself. Any failure during setup throws IllegalStateException, so no object is ever returned
 * without its lock.
 */
package com.ralvivan;

import android.os.Process;

import com.ralvivan.support.util.CommShell;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

final class CounterFileLock {

    private static final String TAG = "CounterElement";

    private final File tempFile;
    private final FileLock fileLock;
    private final java.io.FileOutputStream fileStream;
    private final java.nio.channels.FileChannel fileChannel;

    /**
     * FileLock.isValid turns false once the lock is released or its channel is closed, so after
     * release this returns false.
     */
    boolean isLocked() {
        return fileLock != null && fileLock.isValid();
    }

    public static final CounterFileLock create(File pathFile) {
        return new CounterFileLock(pathFile);
    }

    private CounterFileLock(File pathFile) {
        // 1 创建本机私有文件
        {
            try {
                // The name is "counter_", a random part added by createTempFile, then pid, "_" and
                // uid; for example, pid 1234 and uid 10050 give a name ending in "1234_10050".
                tempFile = File.createTempFile("counter_", "" + Process.myPid() + "_"
                        + Process.myUid(), pathFile);
            } catch (IOException e) {
                if (DebugLog.isEnabled())
                    DebugLog.log(TAG, "在" + pathFile + "创建临时文件失败，详情如下");
                e.printStackTrace();
                throw new IllegalStateException();
            }
            // Registered so the file is removed when the VM exits even if release is never called.
            tempFile.deleteOnExit();
            // With ownerOnly false each setter targets all users; the first failure skips the
            // remaining setters and hands everything to chmod 777 through the shell.
            if (!tempFile.setExecutable(true, false) || !tempFile.setReadable(true, false)
                    || !tempFile.setWritable(true, false)) {
                CommShell.execShell(" chmod 777 " + tempFile.getAbsolutePath());
            }
        }
        // 2 锁定自身文件
        {
            try {
                fileStream = new FileOutputStream(tempFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
            fileChannel = fileStream.getChannel();
            try {
                // A range from 0 to Long.MAX_VALUE with shared false is an exclusive lock over
                // every position; tryLock returns null at once rather than waiting when another
                // process holds an overlapping lock.
                fileLock = fileChannel.tryLock(0, Long.MAX_VALUE, false);
            } catch (IOException e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
            if (fileLock == null)
                throw new IllegalStateException();
        }
    }

    public void release() {
        // 1 release文件锁定
        try {
            // Each step has its own catch, so a failed lock release still lets the channel and
            // stream be closed and the file deleted.
            fileLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 2 关闭文件锁定相关资源(fileStream包含fileChannel,close为关闭前者，将联动关闭后者)
        try {
            fileChannel.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            fileStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 3 删除自身文件
        boolean isSuccess = tempFile.delete();
        // Runs after the lock and streams are already released, so a failed delete throws with the
        // file unlocked but still on disk.
        if (!isSuccess)
            throw new IllegalStateException();
    }

    boolean matchesFile(File f) {
        // File.compareTo compares abstract path names, so two different path strings for the same
        // file on disk do not match.
        return tempFile.compareTo(f) == 0;
    }
}
