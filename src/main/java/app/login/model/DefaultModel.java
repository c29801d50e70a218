/*
 * Base-model subclass whose only role is to supply a LoginService built by ServiceGenerator; it
 * adds no request methods.
 */
package app.login.model;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.login.net.LoginService;

import org.jetbrains.annotations.NotNull;

public final class DefaultModel extends RxBaseModel<LoginService> {

    @NotNull
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
}
