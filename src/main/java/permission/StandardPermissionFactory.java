/*
 * Factory that creates a new check-only permission request for each Source.
 */
package permission;

import com.yanzhenjie.permission.source.Source;

public class StandardPermissionFactory implements PermissionRuntime.RequestFactory {

    @Override
    public Request2 create(Source source) {
        return new StandardPermissionRequest(source);
    }
}
