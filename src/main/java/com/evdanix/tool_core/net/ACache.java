/*
 * Stores each string in its own file, named by the MD5 hex of its key and prefixed with an expiry
 * time in milliseconds and a space; -1 means the entry never expires. Instances are shared per
 * absolute folder path through the synchronized get, so the limits given on the first get for a
 * folder are the ones kept. Every write ends in trim, which deletes the least recently written or
 * read files until the folder fits both limits. Reads refresh a file's modification time, and an
 * expired entry is deleted when it is read.
 */
package com.evdanix.tool_core.net;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk cache of strings: one file a key in a cache folder, an optional lifetime in seconds,
 * and limits on the total size and the number of entries (the oldest entries go first).
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * 50 MiB default limit for the whole folder. With MAX_COUNT at Integer.MAX_VALUE, only the
     * size limit evicts by default.
     */
    private static final long MAX_SIZE = 50 * 1024 * 1024;
    private static final int MAX_COUNT = Integer.MAX_VALUE;
    /**
     * Only the first space is searched for, so the stored value may itself contain spaces.
     */
    private static final char SEPARATOR = ' ';
    /**
     * Keyed by absolute folder path. Entries are never removed, so each instance lasts for the
     * life of the process.
     */
    private static final Map<String, ACache> instances = new HashMap<>();

    private final File cacheDir;
    private final long maxSize;
    private final int maxCount;

    private ACache(File cacheDir, long maxSize, int maxCount) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        return get(context, "ACache");
    }

    public static ACache get(Context context, String cacheName) {
        return get(new File(context.getCacheDir(), cacheName), MAX_SIZE, MAX_COUNT);
    }

    public static ACache get(File cacheDir) {
        return get(cacheDir, MAX_SIZE, MAX_COUNT);
    }

    public static synchronized ACache get(File cacheDir, long maxSize, int maxCount) {
        String key = cacheDir.getAbsolutePath();
        ACache cache = instances.get(key);
        if (cache == null) {
            cache = new ACache(cacheDir, maxSize, maxCount);
            instances.put(key, cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        try {
            // The MD5 hex gives every key a fixed 32-character file name. If MD5 is unavailable,
            // the name falls back to the key's hashCode, and two keys can then share a file.
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return new File(cacheDir, sb.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }
    }

    public void put(String key, String value) {
        write(key, "-1" + SEPARATOR + value);
    }

    /** Keeps the value for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        // Expiry is absolute wall-clock time in milliseconds; the long literal keeps saveTime *
        // 1000 from overflowing int. For example, 3600 s saved at 1,000,000,000,000 ms expires at
        // 1,000,003,600,000.
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        write(key, expiry + "" + SEPARATOR + value);
    }

    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        String content = read(file);
        if (content == null) {
            return null;
        }
        // Content with no space or with a non-numeric prefix is treated as missing, but the file
        // is kept.
        int index = content.indexOf(SEPARATOR);
        if (index < 0) {
            return null;
        }
        try {
            long expiry = Long.parseLong(content.substring(0, index));
            // Only an expired entry is deleted here; -1 never expires.
            if (expiry != -1 && System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // Touching the file on a hit makes trim treat it as recently used.
        file.setLastModified(System.currentTimeMillis());
        return content.substring(index + 1);
    }

    public boolean remove(String key) {
        return fileOf(key).delete();
    }

    /**
     * Deletes every file in the folder, including ones not written through this cache. The folder
     * and the shared instance remain.
     */
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * synchronized on the instance, so two writes to the same cache, each with its trim, do not
     * interleave. A null key is ignored. A failed write is only printed, and trim still runs.
     */
    private synchronized void write(String key, String content) {
        if (key == null) {
            return;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write(content.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
        trim();
    }

    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Nothing is sorted or deleted when both limits already hold.
        if (total <= maxSize && files.length <= maxCount) {
            return;
        }
        // Oldest modification time first, so the least recently written or read files are deleted
        // first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        int count = files.length;
        for (File f : files) {
            // Example with a 50 MiB limit and files of 30, 20 and 10 MiB, oldest first: the total
            // of 60 MiB is over the limit, so the 30 MiB file is deleted, and the loop stops at 30
            // MiB. The file just written is newest and goes only if all others are gone and it
            // alone exceeds maxSize.
            if (total <= maxSize && count <= maxCount) {
                break;
            }
            total -= f.length();
            count--;
            f.delete();
        }
    }

    private static String read(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized by the file's length. If the stream ends early, only the bytes
            // actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Errors on close are ignored, since the data has already been read or written by then.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
