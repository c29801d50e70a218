package com.evdanix.cet4.api;

import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * The old class screens' requests on the class server (the ketang host of the environment).
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static ClassApi getClassService() {
        return ServiceGenerator.getCustomService(ServerUrls.getKetangUrl(), ClassApi.class);
    }

    public static ZhichiApi getZhichiService() {
        return ServiceGenerator.getCustomService(ServerUrls.getKetangUrl(), ZhichiApi.class);
    }
}
