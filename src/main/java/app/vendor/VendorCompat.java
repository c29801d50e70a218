/*
 * Lazily creates one process-wide instance that picks a vendor delegate from Build.MANUFACTURER
 * and answers isSupported through it. The Context of the first getInstance call is the one that
 * delegate keeps.
 */
package app.vendor;

import android.content.Context;
import android.os.Build;

public class VendorCompat {
    private static VendorCompat instance;
    private VendorDelegate delegate = null;

    private VendorCompat(Context context) {
        String s = Build.MANUFACTURER;
        // Matching is a case-sensitive substring test. A manufacturer containing vivo gets no
        // delegate, as does any name without HUAWEI or OPPO, so isSupported returns false.
        if (!s.trim().contains("vivo")) {
            if (s.trim().contains("HUAWEI")) {
                delegate = new HuaweiDelegate(context);
            } else if (s.trim().contains("OPPO")) {
                delegate = new OppoDelegate(context);
            }
        }
    }

    public static VendorCompat getInstance(Context context) {
        if (instance == null) {
            synchronized (VendorCompat.class) {
                if (instance == null) {
                    instance = new VendorCompat(context);
                }
            }
        }
        return instance;
    }

    /**
     * 判断当前设备是否支持
     */
    public boolean isSupported() {
        return delegate != null ? delegate.isReady() : false;
    }
}
