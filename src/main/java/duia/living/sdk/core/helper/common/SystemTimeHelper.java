/*
 * Lazily created singleton whose currentTimeMillis returns System.currentTimeMillis, the device's
 * wall-clock time in milliseconds.
 */
package duia.living.sdk.core.helper.common;

/** The live SDK's clock (ms). */
public class SystemTimeHelper {

    private static volatile SystemTimeHelper instance;

    public static SystemTimeHelper getInstance() {
        if (instance == null) {
            // The volatile field and the second null check inside the lock keep two threads from
            // each creating an instance.
            synchronized (SystemTimeHelper.class) {
                if (instance == null) instance = new SystemTimeHelper();
            }
        }
        return instance;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
