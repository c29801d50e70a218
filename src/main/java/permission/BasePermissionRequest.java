package permission;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import permission.PermissionAction;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import com.yanzhenjie.permission.checker.PermissionChecker;

import com.yanzhenjie.permission.source.Source;

/**
 * <p>请求权限。</p>
 */
abstract class BasePermissionRequest implements Request2 {

    private Source source;

    private PermissionAction<List<String>> deniedCallback;
    private PermissionAction<List<String>> grantedCallback;

    /**
     * Default rationale shows nothing and continues the request at once.
     */
    private Rationale<List<String>> rationale = new Rationale<List<String>>() {
        @Override
        public void showRationale(Context context, List<String> data, RequestExecutor executor) {
            executor.execute();
        }
    };

    BasePermissionRequest(Source source) {
        this.source = source;
    }

    /**
     * 移除当前系统版本不支持的权限。
     *
     * @param permissions request permissions.
     * @return user can handle permissions.
     */
    public static List<String> filterPermissions(List<String> permissions) {
        // HashSet removes duplicates but loses caller order. The list must not be null.
        List<String> permissionList = new ArrayList<>(new HashSet<>(permissions));

        // API 26 以下移除这两个权限
        if (Build.VERSION.SDK_INT < 26) {
            // Removing an entry that is not present changes nothing.
            permissionList.remove("android.permission.READ_PHONE_NUMBERS");
            permissionList.remove("android.permission.ANSWER_PHONE_CALLS");
        }

        // API 29 以下移除这两个权限
        if (Build.VERSION.SDK_INT < 29) {
            permissionList.remove("android.permission.ACTIVITY_RECOGNITION");
            permissionList.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        return permissionList;
    }

    /**
     * Check denied permissions.
     *
     * @param inspector  inspect the permissions.
     * @param source     source object.
     * @param permission request permissions.
     * @return denied permissions.
     */
    public static List<String> getDeniedPermissions(PermissionChecker inspector, Source source, List<String> permission) {
        // Keeps input order, and is empty when every permission passes inspector.
        List<String> deniedList = new ArrayList<>(1);
        for (String realPermission : permission) {
            if (!inspector.hasPermission(source.getContext(), realPermission)) {
                deniedList.add(realPermission);
            }
        }
        return deniedList;
    }

    /**
     * Check the rational permissions.
     *
     * @param customer request permissions.
     * @return rational permissions.
     */
    public static List<String> getRationalePermissions(Source source, List<String> customer) {
        // Subset of customer, in order, for which source says a rationale should be shown.
        List<String> rationaleList = new ArrayList<>(1);
        for (String permission : customer) {
            if (source.isShowRationalePermission(permission)) {
                rationaleList.add(permission);
            }
        }
        return rationaleList;
    }

    @Override
    public Request2 onGranted(@NonNull PermissionAction<List<String>> action) {
        // Replaces any earlier action and returns this for chaining.
        this.grantedCallback = action;
        return this;
    }

    @Override
    public Request2 onDenied(@NonNull PermissionAction<List<String>> action) {
        this.deniedCallback = action;
        return this;
    }

    /**
     * Call back to the user denied permissions.
     *
     * @param deniedList denied permissions.
     */
    final void notifyDenied(List<String> deniedList) {
        // Without a callback the result is dropped.
        if (this.deniedCallback != null) {
            this.deniedCallback.onAction(deniedList);
        }
    }

    /**
     * Call back to the user granted permissions.
     *
     * @param permissionList grant permissions.
     */
    final void notifyGranted(List<String> permissionList) {
        if (this.grantedCallback != null) {
            this.grantedCallback.onAction(permissionList);
        }
    }

    /**
     * Show the rationale before requesting the permissions.
     *
     * @param permissions need permissions.
     * @param executor    execute or cancel.
     */
    final void requestWithRationale(List<String> permissions, RequestExecutor executor) {
        // The executor continues or cancels the request, and the default rationale always
        // continues.
        rationale.showRationale(source.getContext(), permissions, executor);
    }
}
