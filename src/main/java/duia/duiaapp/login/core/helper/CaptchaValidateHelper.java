package duia.duiaapp.login.core.helper;

import android.app.Activity;

import com.evdanix.tool_core.helper.ToastUtils2;

/**
 * The captcha (human check) that the login module asks for after repeated wrong passwords. The
 * captcha service is not available here, so the check never passes: the user is told and the
 * listener is not called.
 */
public class CaptchaValidateHelper {

    public interface StateListener {
        /** The captcha was passed; the caller goes on with its request. */
        void dismiss();
    }

    private static final CaptchaValidateHelper INSTANCE = new CaptchaValidateHelper();

    private CaptchaValidateHelper() {
    }

    public static CaptchaValidateHelper getInstance() {
        return INSTANCE;
    }

    public void captchaValidate(Activity activity, StateListener listener) {
        ToastUtils2.showCenter("安全验证暂不可用，请稍后再试");
    }
}
