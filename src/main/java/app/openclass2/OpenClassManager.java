/*
 * Lazily created, process-wide holder for one OpenClassData, which is set and read through plain
 * accessors.
 */
package app.openclass2;

public class OpenClassManager {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile OpenClassManager instance;

    public static OpenClassManager getInstance() {
        if (instance == null) {
            synchronized (OpenClassManager.class) {
                if (instance == null) {
                    instance = new OpenClassManager();
                }
            }
        }
        return instance;
    }


    /**
     * Null until setData is called, and getData returns null before then.
     */
    private OpenClassData data;

    private OpenClassManager() {
    }

    public OpenClassData getData() {
        return data;
    }

    public void setData(OpenClassData data) {
        this.data = data;
    }
}
