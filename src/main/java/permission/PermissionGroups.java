/*
 * Constant arrays of Android permission names for the camera and audio requests.
 */
package permission;

/**
 * <p>basic permission groups。</p>
 */
public final class PermissionGroups {

    public static final String[] cameraPermissions = new String[]{
            "android.permission.CAMERA",
    };

    public static final String[] audioPermissions = new String[]{
            "android.permission.RECORD_AUDIO",
    };
}
