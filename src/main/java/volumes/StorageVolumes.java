package volumes;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes the app can write to: the primary (built-in) volume first, then removable
 * cards. Their roots are read from the app's external files folders, one on each mounted volume.
 */
public class StorageVolumes {
    private final Context context;

    public StorageVolumes(Context context) {
        this.context = context;
    }

    /** Root paths of the mounted volumes (primary first), or null when none is mounted. */
    public String[] getVolumePaths() {
        File[] dirs = context.getExternalFilesDirs(null);
        List<String> roots = new ArrayList<>();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int end = path.indexOf("/Android/data/");
                roots.add(end > 0 ? path.substring(0, end) : path);
            }
        }
        return roots.isEmpty() ? null : roots.toArray(new String[0]);
    }
}
