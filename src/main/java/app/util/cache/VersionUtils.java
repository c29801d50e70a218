/*
 * Compares dotted version strings that may end in a -revN style suffix, and builds the update
 * folder path on external storage from the application's package name.
 */
package app.util.cache;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class VersionUtils {

    /**
     * Reads characters from index up to the next '.' or the end, returning {value, stop index}; an
     * empty or non-numeric segment throws NumberFormatException.
     */
    public static int[] parseVersionSegment(final String versionStr, int index) {
        int[] ret = new int[2];
        StringBuilder buf = new StringBuilder();
        while (index < versionStr.length() && versionStr.charAt(index) != '.') {
            buf.append(versionStr.charAt(index));
            ++index;
        }
        ret[0] = Integer.parseInt(buf.toString());
        ret[1] = index;
        return ret;
    }

    public static boolean isNewerVersion(String newVersion, String oldVersion) {
        if (newVersion == null || newVersion.length() == 0
                || oldVersion == null || oldVersion.length() == 0) {
            return false;
        }

        String[] newSegs = newVersion.split("-");
        String[] oldSegs = oldVersion.split("-");

        String newVer = newSegs[0];
        String oldVer = oldSegs[0];
        int newRev = 0;
        int oldRev = 0;
        // 0.1.0-rev528
        if (newSegs.length > 1) {
            // substring(3) drops a three-character prefix, so "rev528" gives 528.
            newRev = Integer.parseInt(newSegs[1].substring(3));
        }
        if (oldSegs.length > 1) {
            oldRev = Integer.parseInt(oldSegs[1].substring(3));
        }
        int newIdx = 0;
        int oldIdx = 0;
        while (newIdx < newVer.length() && oldIdx < oldVer.length()) {
            int[] newVal = parseVersionSegment(newVer, newIdx);
            int[] oldVal = parseVersionSegment(oldVer, oldIdx);
            if (newVal[0] < oldVal[0]) {
                return false;
            } else if (newVal[0] > oldVal[0]) {
                return true;
            }
            newIdx = newVal[1] + 1;
            oldIdx = oldVal[1] + 1;
        }
        // Both strings used up together means the dotted parts are equal, so the revisions decide.
        // Example: "1.2" against "1.2.1" ends with newIdx 4, which is length + 1, but oldIdx is 4,
        // below 6, so the final check returns false.
        if (newIdx == newVer.length() + 1 && oldIdx == oldVer.length() + 1) {
            return newRev > oldRev;
        }
        return newIdx < newVer.length() + 1;
    }

    public static String getOnlineUpdateDir() {
        Application application = AppContext.getApplication();
        String dataDir = "Android/data/" + application.getPackageName();
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + dataDir + File.separator + "online_update/";
    }
}
