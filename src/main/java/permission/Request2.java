package permission;

import androidx.annotation.NonNull;

import java.util.List;

import permission.PermissionAction;

/**
 * Builder-style request: set permissions, register callbacks, then call start(). The setters
 * return this for chaining.
 */
public interface Request2 {

    /**
     * One set of permission request.
     *
     * @param permissions one set of permissions.
     * @return {@link Request2}.
     */
    Request2 permissions(@NonNull String... permissions);

    /**
     * Action to be taken when all permissions are granted.
     *
     * @param action {@link PermissionAction}.
     * @return {@link Request2}.
     */
    Request2 onGranted(@NonNull PermissionAction<List<String>> action);

    /**
     * Action to be taken when some permissions are denied.
     *
     * @param action {@link PermissionAction}.
     * @return {@link Request2}.
     */
    Request2 onDenied(@NonNull PermissionAction<List<String>> action);

    /**
     * Start requesting permissions.
     */
    void start();

}
