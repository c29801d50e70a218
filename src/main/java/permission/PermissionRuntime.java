package permission;

import com.yanzhenjie.permission.source.Source;

/** Runtime permissions: a factory makes the request for one source (activity, fragment, context). */
public final class PermissionRuntime {
    private PermissionRuntime() {
    }

    public interface RequestFactory {
        Request2 create(Source source);
    }
}
