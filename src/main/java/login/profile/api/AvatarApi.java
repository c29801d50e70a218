/*
 * uploadAvatar wraps the file in a request body and hands LoginService's uploadHeadPic call to
 * RxBaseModel's deploy, which reports through the callbacks; initApi supplies the service from
 * ServiceGenerator.
 */
package login.profile.api;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.io.File;

import duia.login.net.LoginService;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Model that uploads the user's new head picture (an image file) and answers its url.
 */
public class AvatarApi extends RxBaseModel<LoginService> {

    public void uploadAvatar(int userId, File avatarFile, MVPModelCallbacks<String> callbacks) {
        // The declared media type is always image/png, whatever format the file holds.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), avatarFile);
        deploy(getApi().uploadHeadPic(userId, body), callbacks);
    }

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
}
