package com.evdanix.cet.http;

import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * The user-centre requests on the app's main API server (ServiceGenerator's, chosen by the
 * environment code); getService and getUserService are the same service under the callers' names.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static UserCenterService getService() {
        return ServiceGenerator.getService(UserCenterService.class);
    }

    public static UserCenterService getUserService() {
        return ServiceGenerator.getService(UserCenterService.class);
    }
}
