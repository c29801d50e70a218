/*
 * Stores string values as files in one directory, one file per key, with size and file-count caps
 * kept by evicting the least recently used file. Instances are shared per directory and process.
 * Each owns a CacheStore that tracks bytes, count and last-used times; writes update these and
 * reads refresh them. Values may carry a "timestamp-ttl " header that CacheEntryCodec parses, so
 * expired entries read as null and are deleted.
 */
package app.util.cache;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A simple API which helps read/write string data to and from the disk cache.
 */
@NBSInstrumented
public class DiskCache{

	// key is the absolute path of cache dir plus the process id
	private static Map<String, DiskCache> instances = new HashMap<String, DiskCache>();

	/**
	 * factory method for a cache under the app's cache dir
	 */
	public static DiskCache open(Context context, String subdir) {
		// default max size is 50M
		// no max num
		return openWithSize(new File(context.getCacheDir(), subdir),
				50 * 1000000, Integer.MAX_VALUE);
	}

	/**
	 * Reuses the instance already registered for this directory and process, ignoring the new
	 * maxSize and maxFileCount; getAbsoluteFile() and getAbsolutePath() give the same key string.
	 */
	public static DiskCache openWithSize(File base, long maxSize, int maxFileCount) {
		String key = base.getAbsoluteFile() + pidSuffix();
		DiskCache ret = instances.get(key);
		if (ret == null) {
			ret = new DiskCache(base, maxSize, maxFileCount);
			instances.put(base.getAbsolutePath() + pidSuffix(), ret);
		}
		return ret;
	}

	private static String pidSuffix() {
		return "_" + android.os.Process.myPid();
	}

	private CacheStore store;

	/**
	 * Throws RuntimeException when the directory is absent and cannot be made; an existing
	 * directory keeps its files, which the store then counts.
	 */
	private DiskCache(File base, long maxSize, int maxFileCount) {
		if (!base.exists()) {
			if (!base.mkdirs()) {
				throw new RuntimeException("can't make dirs in "
						+ base.getAbsolutePath());
			}
		}
		store = new CacheStore(base, maxSize, maxFileCount);
	}

	public void clear(){
		store.clearAll();
	}

	public String readString(String key) {
		// Refreshing the last-used time first keeps entries that are read away from eviction; for
		// a missing file setLastModified fails and nothing is recorded.
		File file = store.touch(key);
		if(!file.exists()){
            return null;
        }
		BufferedReader reader = null;
		String str = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			StringBuilder allStr = new StringBuilder();
			while ((str = reader.readLine()) != null) {
				allStr.append(str);
			}
			str = allStr.toString();
			// check expire time
			if (CacheEntryCodec.isExpired(str)) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				remove(key);
				return null;
			}else{
				// Example: "1000000000000-60 hello" yields "hello", while a value without a valid
				// header comes back whole.
				str = CacheEntryCodec.stripHeader(str);
				return str;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Stores value exactly as given; expiry only applies if the caller prefixed the "timestamp-ttl "
	 * header. The size accounting in finally runs whether or not the write succeeded.
	 */
	public void writeString(String key, String value) {
		File file = store.fileFor(key);
		// Subtracting the old file's size and count first keeps an overwrite from being counted
		// twice. It also drops the file from timestamps, so the eviction after writing cannot pick
		// it.
		store.forget(file);
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file), 1024);
			writer.write(value);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.flush();
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			store.onFileAdded(file);
		}
	}

	public boolean remove(String key) {
		return store.removeFile(key);
	}

	/**
	 * Per-directory accounting of total bytes, file count and the last-used time of each file; the
	 * smallest time is evicted first.
	 */
	public class CacheStore {
		protected File dir;
		private final long maxSize;
		private final int maxCount;
		private final AtomicLong totalSize;
		private final AtomicInteger fileCount;
		private final Map<File, Long> timestamps = Collections
				.synchronizedMap(new HashMap<File, Long>());

		/**
		 * Seeds the counters from files already on disk on a new thread, so right after
		 * construction they can still read zero.
		 */
		private void initSizeTracking() {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    File[] files = dir.listFiles();
                    if (files != null) {
                        int mss = 0;
                        int count = 0;
                        for (File f : files) {
                            mss += fileSize(f);
                            count++;
                            timestamps.put(f, f.lastModified());
                        }
                        totalSize.set(mss);
                        fileCount.set(count);
                    }
                }
            }).start();
		}

		private CacheStore(File dir, long maxSize, int maxCount) {
			this.dir = dir;
			this.maxSize = maxSize;
			this.maxCount = maxCount;
			this.totalSize = new AtomicLong();
			this.fileCount = new AtomicInteger();
			initSizeTracking();
		}

		private long fileSize(File file) {
			return file.length();
		}

		private void clearAll(){
			timestamps.clear();
			totalSize.set(0);
			File[] files = dir.listFiles();
			if(files != null){
				for (File file : files) {
					file.delete();
				}
			}
		}

		private File touch(String key) {
			File file = this.fileFor(key);
			Long current = System.currentTimeMillis();
			if (file.setLastModified(current)) {
				timestamps.put(file, current);
			}
			return file;
		}

		private void forget(File file) {
			if (file.exists()) {
				timestamps.remove(file);
				totalSize.addAndGet(-fileSize(file));
				fileCount.addAndGet(-1);
			}
		}

		/**
		 * Names files by String.hashCode, so keys with equal hash codes share one file.
		 */
		private File fileFor(String key) {
			return new File(dir, "" + key.hashCode());
		}

		private void onFileAdded(File file) {
			// track size and files count
			int count = fileCount.get();
			// With open's count cap of Integer.MAX_VALUE this loop does not run.
			while (count + 1 > maxCount) {
				long del = evictOldest();
				totalSize.addAndGet(-del);
				count = fileCount.addAndGet(-1);
			}

			fileCount.addAndGet(1);
			long size = fileSize(file);
			long cacheSize = totalSize.get();
			long delSize = 0;
			// Example: maxSize 100, total 90, new file 20. Since 110 > 100, the oldest file, say
			// 30 bytes, is evicted, leaving 60 + 20 = 80. An empty timestamps map ends the loop
			// even when the total is still over.
			while (cacheSize + size > maxSize && !timestamps.isEmpty()) {
				// remove oldest
				delSize = evictOldest();
				cacheSize = totalSize.addAndGet(-delSize);
			}
			totalSize.addAndGet(size);
			// set last modify time
			Long current = System.currentTimeMillis();
			// Stamping the write time makes this file the newest, so it is evicted last.
			file.setLastModified(current);
			timestamps.put(file, current);
		}

		private boolean removeFile(String key) {
			File file = fileFor(key);
			timestamps.remove(file);
			return file.delete();
		}

		/**
		 * Linear scan for the smallest timestamp, holding the map's lock because iterating a
		 * synchronizedMap view needs it. Returns the size measured before deletion, or 0 when
		 * nothing is tracked.
		 */
		private long evictOldest() {
			if (timestamps.isEmpty()) {
				return 0;
			}
			File oldest = null;
			Long oldestTs = null;
			Set<Map.Entry<File, Long>> entries;
			entries = timestamps.entrySet();

			// remove oldest entry
			synchronized (timestamps) {
				for (Map.Entry<File, Long> entry : entries) {
					if (oldest == null) {
						oldest = entry.getKey();
						oldestTs = entry.getValue();
					} else {
						Long candidateTs = entry.getValue();
						if (candidateTs < oldestTs) {
							oldestTs = candidateTs;
							oldest = entry.getKey();
						}
					}
				}
			} // end sync

			long fileSize = fileSize(oldest);
			if (oldest.delete()) {
				timestamps.remove(oldest);
			}
			return fileSize;
		}

	}

	/**
	 * Header layout: 13 bytes of millisecond timestamp, '-' at byte 13, a ttl in seconds up to the
	 * first space, then the payload.
	 */
	@NBSInstrumented
	private static class CacheEntryCodec {

		private static String stripHeader(String src) {
			if (src != null) {
				byte[] bytes = src.getBytes();
				if (isValidHeader(bytes)) {
					src = src.substring(src.indexOf(' ') + 1, src.length());
				}
			}
			return src;
		}

		private static byte[] copyRange(byte[] bytes, int from, int to) {
			int len = to - from;
			if (len < 0) {
				throw new IllegalArgumentException(from + " > " + to);
			}
			byte[] min = new byte[len];
			// Copies only the bytes that exist, so a range past the end leaves trailing zero
			// bytes.
			System.arraycopy(bytes, from, min, 0, Math.min(bytes.length - from,
					len));
			return min;
		}

		private static String[] splitHeader(byte[] bytes) {
			String[] ret = null;
			if (isValidHeader(bytes)) {
				int fromIndex = 0;
				int toIndex = 13;
				String ts = new String(copyRange(bytes, fromIndex, toIndex));
				fromIndex = 14;
				toIndex = indexOfByte(bytes, ' ');
				String expire_time = new String(copyRange(bytes, fromIndex,
						toIndex));
				ret = new String[]{ts, expire_time};
			}
			return ret;
		}

		private static boolean isValidHeader(byte[] bytes) {
			// time stamp, expire time
			// eg: 1386226888396-60 cache payload
			return (bytes != null && bytes.length > 15) && (bytes[13] == '-')
					&& (indexOfByte(bytes, ' ') > 14);
		}

		private static int indexOfByte(byte[] bytes, char start) {
			for (int i = 0; i < bytes.length; i++) {
				if (bytes[i] == start)
					return i;
			}
			return -1;
		}

		private static boolean isExpired(String src) {
			return isExpiredBytes(src.getBytes());
		}

		private static boolean isExpiredBytes(byte[] bytes) {
			String[] segs = splitHeader(bytes);
			if (segs == null || segs.length != 2) {
				return false;
			}
			String ts = segs[0];
			// remove possible "00000000000000" prefix
			while (ts.startsWith("0")) {
				ts = ts.substring(1, ts.length());
			}
			long timestamp;
			long ttl;
			try {
				timestamp = Long.valueOf(ts);
				ttl = Long.valueOf(segs[1]);
			} catch (NumberFormatException e) {
				return false;
			}
			// unit of expire time is seconds
			if (System.currentTimeMillis() > timestamp + ttl * 1000) {
				return true;
			}
			return false;
		}
	}

}
