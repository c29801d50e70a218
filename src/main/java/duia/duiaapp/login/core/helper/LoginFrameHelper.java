package duia.duiaapp.login.core.helper;

import com.evdanix.frame_impl.api.UserInfoApi;

import app.helper.StringUtils2;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The signed-in user as the other modules see it (UserInfoApi, created by app.frame.holder's
 * UserInfoProxy): every answer comes from LoginUserInfoHelper.
 */
public class LoginFrameHelper implements UserInfoApi {

    /** The login module's public key for phone numbers sent to the server. */
    private static final String MOBILE_PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMG83UpdJeDHk5P3hlyrdqlKgB+nHlLxFps75oDnHqscqb8Y/ChIGJYH5hzP8mVyyLcMALg175LiGRT0/EAQ318CAwEAAQ==";

    public LoginFrameHelper() {
    }

    private static LoginUserInfoHelper helper() {
        return LoginUserInfoHelper.getInstance();
    }

    private static UserInfoEntity user() {
        return helper().isLogin() ? helper().getUserInfo() : null;
    }

    @Override
    public String getPassWord() {
        return helper().getUserPassWord();
    }

    @Override
    public String getUserName() {
        return helper().getUserName();
    }

    @Override
    public String getMobile() {
        return helper().getUserMobile();
    }

    @Override
    public long getUserId() {
        return helper().getUserId();
    }

    /**
     * The phone number encrypted with the login module's public key ("" when there is none).
     */
    @Override
    public String getMobileRsa() {
        String mobile = getMobile();
        return StringUtils2.isNotEmpty(mobile) ? StringUtils2.encryptWithPublicKey(mobile, MOBILE_PUBLIC_KEY) : "";
    }

    @Override
    public String getUserPic() {
        return helper().getUserPic();
    }

    @Override
    public String getLoginToken() {
        return helper().getLoginToken();
    }

    @Override
    public String getSid() {
        return helper().getSid();
    }

    /**
     * The forum knows the user by the same user id.
     */
    @Override
    public long getLTUserId() {
        return helper().getUserId();
    }

    /**
     * The login module keeps no custom JSON for the user.
     */
    @Override
    public String getCustomJson() {
        return null;
    }

    @Override
    public long getStudentId() {
        return helper().getStudentId();
    }

    @Override
    public String getStudentName() {
        return helper().getStudentName();
    }

    @Override
    public boolean isLogin() {
        return helper().isLogin();
    }

    @Override
    public int getUserType() {
        UserInfoEntity user = user();
        return user != null ? user.getType() : 0;
    }

    @Override
    public boolean isSkuVip(long skuId) {
        return helper().isVipSku(skuId);
    }

    @Override
    public boolean isClassSkuVip(long classSkuId) {
        return helper().isVipSku(classSkuId);
    }

    @Override
    public boolean isVip() {
        return helper().isVip();
    }

    @Override
    public long getAdminId() {
        UserInfoEntity user = user();
        return user != null ? user.getAdminId() : 0;
    }
}
