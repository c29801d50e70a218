/*
 * Factory that gives each Source a new runtime-permission request, so no request state is shared.
 */
package permission;

import com.yanzhenjie.permission.source.Source;

/**
 * <p>Runtime permission.</p>
 */
public class RuntimePermissionFactory implements PermissionRuntime.RequestFactory {

    @Override
    public Request2 create(Source source) {
        return new RuntimePermissionRequest(source);
    }
}
