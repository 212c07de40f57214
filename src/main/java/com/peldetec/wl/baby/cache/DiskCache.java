/*
 * No directory is set until open or attach runs, so until then get returns null and put returns
 * false; getCreateTime opens the directory itself. put writes a temp file, renames it over the
 * entry, and only then records the time in memory. getCreateTime prefers that in-memory time and
 * falls back to the journal. flush, update, close and release all merge the in-memory times into
 * the journal file. close also clears dir, so open must run again before further get or put calls.
 */
package com.peldetec.wl.baby.cache;

import android.content.Context;

import com.peldetec.wl.baby.activity.personal.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * 硬盘缓存：key → 字符串，存放在应用缓存目录下的 disk_cache 中，每个 key 一个文件（文件名为 key 的 MD5）。
 * 写入时间记在同目录的 journal 里，flush/close 时写回磁盘。
 */
public class DiskCache {

    private static final String DIR_NAME = "disk_cache";
    private static final String JOURNAL = "journal";

    private File dir;
    /** 本实例尚未写回 journal 的创建时间 */
    private final Properties pendingTimes = new Properties();

    public DiskCache() {
    }

    public void open(Context context) {
        // Only the first call sets dir; later calls do nothing until close clears it.
        if (dir == null) {
            dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
            dir.mkdirs();
        }
    }

    public void attach(LoginActivity activity) {
        open(activity);
    }

    public String get(String key) {
        File file = fileFor(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            // Decodes the whole file as UTF-8 (readAll closes the stream); a read error returns
            // null, the same as a miss.
            return new String(readAll(new FileInputStream(file)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean put(String key, String value) {
        File file = fileFor(key);
        if (file == null || value == null) {
            return false;
        }
        // Writing to a .tmp sibling first means a write that fails partway leaves the existing
        // entry file as it was.
        File tmp = new File(dir, file.getName() + ".tmp");
        try {
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                return false;
            }
            // The time is recorded only after the rename succeeds, so a failed put leaves no time
            // behind.
            pendingTimes.setProperty(file.getName(), String.valueOf(System.currentTimeMillis()));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
            return false;
        }
    }

    public void saveResponse(String key, String value) {
        put(key, value);
    }

    /**
     * 写入时间（毫秒，字符串形式）；没有缓存过时为 null
     */
    public String getCreateTime(Context context, String key) {
        open(context);
        if (key == null) {
            return null;
        }
        // fileFor cannot return null here, because open has set dir and key has been checked.
        String name = fileFor(key).getName();
        String time = pendingTimes.getProperty(name);
        // Times from this instance's unflushed puts take precedence over the journal on disk.
        return time != null ? time : readJournal().getProperty(name);
    }

    /**
     * 把本实例记下的创建时间合并写回 journal
     */
    public void flush() {
        if (dir == null || pendingTimes.isEmpty()) {
            return;
        }
        // Locking on the class serializes the journal read-merge-write across all instances, so
        // two flushes cannot drop each other's entries. If the write fails, pendingTimes stays
        // filled and is retried on the next flush.
        synchronized (DiskCache.class) {
            Properties journal = readJournal();
            journal.putAll(pendingTimes);
            try {
                OutputStream out = new FileOutputStream(new File(dir, JOURNAL));
                try {
                    journal.store(out, null);
                } finally {
                    out.close();
                }
                pendingTimes.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void update() {
        flush();
    }

    public void close() {
        flush();
        // After close, get returns null and put returns false until open runs again.
        dir = null;
    }

    public void release() {
        close();
    }

    private File fileFor(String key) {
        if (dir == null || key == null) {
            return null;
        }
        try {
            StringBuilder name = new StringBuilder();
            // The 16-byte MD5 digest becomes 32 lowercase hex characters; %02x on a byte adds 256
            // to negative values, so each byte gives exactly two characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            // Every Java platform must provide MD5 and UTF-8, so these exceptions are rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    private Properties readJournal() {
        Properties journal = new Properties();
        File file = new File(dir, JOURNAL);
        // A missing or unreadable journal yields empty Properties, so lookups in it return null.
        if (file.isFile()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    journal.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return journal;
    }

    /**
     * Reads in 4 KB chunks until end of stream, and closes the input in every case, including on
     * error.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
