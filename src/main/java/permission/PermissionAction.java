package permission;

import com.yanzhenjie.permission.Action;

/**
 * What runs when a permission request is granted or denied (AndPermission's Action).
 */
public interface PermissionAction<T> extends Action<T> {
}
