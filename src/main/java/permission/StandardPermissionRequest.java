/*
 * Checks permissions without making any system request. start drops permissions unsupported on
 * this OS version. It then runs the strict checker off the main thread and reports either every
 * permission granted or the refused ones denied.
 */
package permission;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.yanzhenjie.permission.checker.PermissionChecker;
import com.yanzhenjie.permission.checker.StrictChecker;

import com.yanzhenjie.permission.source.Source;

import com.yanzhenjie.permission.task.TaskExecutor;

class StandardPermissionRequest extends BasePermissionRequest {

    private static final PermissionChecker checker = new StrictChecker();

    private Source source;
    private List<String> permissions;

    StandardPermissionRequest(Source source) {
        super(source);
        this.source = source;
    }

    /**
     * Duplicates remain here but are removed by filterPermissions in start, which passes them
     * through a HashSet and does not keep their order.
     */
    @Override
    public Request2 permissions(@NonNull String... permissions) {
        this.permissions = new ArrayList<>();
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    @Override
    public void start() {
        // 去除低版本上不支持的权限
        permissions = filterPermissions(permissions);

        new TaskExecutor(source.getContext()) {
            @Override
            protected List<String> doInBackground(Void... params) {
                return getDeniedPermissions(checker, source, permissions);
            }

            @Override
            protected void onFinish(List<String> refusedPermissions) {
                // An empty refused list, including when nothing was requested, counts as fully
                // granted.
                if (refusedPermissions.isEmpty()) {
                    notifyGranted(permissions);
                } else {
                    notifyDenied(refusedPermissions);
                }
            }
        }.execute();
    }
}
