package app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A folder of stored objects under the app's cache directory: each value is serialized into one
 * file named by its key, so listing the folder lists the keys.
 */
public class ConfigStore {

    private final File directory;

    private ConfigStore(File directory) {
        this.directory = directory;
    }

    /**
     * The store kept in the cache sub-folder of that name; the folder is made if missing.
     */
    public static ConfigStore getFolder(Context context, String folderName) {
        File dir = new File(context.getCacheDir(), folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ConfigStore(dir);
    }

    /**
     * The app's default store (cache sub-folder "ConfigStore").
     */
    public static ConfigStore getInstance(Context context) {
        return getFolder(context, "ConfigStore");
    }

    public File getDirectory() {
        return directory;
    }

    /**
     * Writes the value under the key, replacing what was stored there.
     */
    public synchronized void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(directory, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value stored under the key, or null when there is none or it can't be read.
     */
    public synchronized Object get(String key) {
        File file = new File(directory, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return new File(directory, key).delete();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /**
     * The text stored under the key, or null when there is none.
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }
}
