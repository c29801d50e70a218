/*
 * Asks the system for runtime permissions when they are missing. start drops permissions this OS
 * version lacks and checks which are denied. It then reports at once, shows the rationale first,
 * or sends a system request through the bridge. Every path ends in onCallback, which rechecks all
 * requested permissions off the main thread and calls the granted or the denied callback.
 */
package permission;

import androidx.annotation.NonNull;

import com.yanzhenjie.permission.bridge.BridgeRequest;
import com.yanzhenjie.permission.bridge.RequestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.yanzhenjie.permission.RequestExecutor;

import com.yanzhenjie.permission.checker.DoubleChecker;
import com.yanzhenjie.permission.checker.PermissionChecker;
import com.yanzhenjie.permission.checker.StandardChecker;

import com.yanzhenjie.permission.source.Source;

import com.yanzhenjie.permission.task.TaskExecutor;

/**
 * <p>Request for runtime permissions.
 */
class RuntimePermissionRequest extends BasePermissionRequest implements
        RequestExecutor,
        BridgeRequest.Callback {

    /**
     * The quick check decides what to ask for; the double checker decides the final result.
     */
    private static final PermissionChecker initialChecker = new StandardChecker();
    private static final PermissionChecker finalChecker = new DoubleChecker();

    private Source source;

    private List<String> permissions;
    private List<String> deniedPermissions;

    RuntimePermissionRequest(Source source) {
        super(source);
        this.source = source;
    }

    @Override
    public Request2 permissions(@NonNull String... permissions) {
        // start needs this called first, since filterPermissions builds a set from the list.
        this.permissions = new ArrayList<>();
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    @Override
    public void start() {
        // 去除低版本上不支持的权限
        permissions = filterPermissions(permissions);

        deniedPermissions = getDeniedPermissions(initialChecker, source, this.permissions);
        if (deniedPermissions.size() > 0) {
            // Only rationale-eligible permissions go to the rationale, but execute requests all
            // denied ones. Example: denied [CAMERA, RECORD_AUDIO] with only CAMERA eligible shows
            // the rationale for CAMERA, then requests both.
            List<String> rationaleList = getRationalePermissions(source, deniedPermissions);
            if (rationaleList.size() > 0) {
                requestWithRationale(rationaleList, this);
            } else {
                execute();
            }
        } else {
            onCallback();
        }
    }

    /**
     * Execute permission request.
     */
    @Override
    public void execute() {
        BridgeRequest request = new BridgeRequest(source);
        request.setType(2);
        request.setPermissions(deniedPermissions.toArray(new String[0]));
        request.setCallback(this);
        // The bridge calls back into onCallback once the system request completes.
        RequestManager.get().add(request);
    }

    /** The rationale was turned down: report what is granted and what is refused now. */
    @Override
    public void cancel() {
        onCallback();
    }

    @Override
    public void onCallback() {
        new TaskExecutor(source.getContext()) {
            @Override
            protected List<String> doInBackground(Void... params) {
                // This rechecks the full filtered list, not just the ones denied earlier. Granted
                // receives every requested permission; denied receives only the refused ones.
                return getDeniedPermissions(finalChecker, source, permissions);
            }

            @Override
            protected void onFinish(List<String> refusedPermissions) {
                if (refusedPermissions.isEmpty()) {
                    notifyGranted(permissions);
                } else {
                    notifyDenied(refusedPermissions);
                }
            }
        }.execute();
    }
}
