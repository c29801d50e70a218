/*
 * Carries the host app's login settings into the module's static fields and gives the
 * installation's unique id. The host chains Builder setters and then calls build(), which copies
 * every builder field into LoginConstants, LoginConfig and this class's one-tap id and key; the
 * screens read those statics afterwards. Changes made to a Builder after build() take effect only
 * when build() runs again. Options the host never set are written too, as the builder's defaults:
 * release, login type 1, empty strings and false. showCallBack is a separate hook that the host
 * assigns directly and may leave null.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.unique_id.DuiaUniqueID;

import duia.duiaapp.login.core.constant.LoginConstants;

/**
 * Configures the login module when the host app starts (through the Builder) and tells the host
 * which login screens were shown or clicked (showCallBack, set by the host).
 */
public class LoginConfigHelper {

    /** What a login screen shows. */
    public enum ShowCallBackType {
        CUSTOMLOGIN_SHOW, ONEKEYLOGIN_SHOW, LOOK_LOOK
    }

    /** Which login button was pressed. */
    public enum ClickedType {
        COMMON_LOGIN_CLICK, ONEKEY_LOGIN_CLICK
    }

    /**
     * Implemented by the host: callBack reports what a login screen shows, and clickDown reports
     * which login button was tapped.
     */
    public interface ShowCallBack {
        void callBack(ShowCallBackType type);

        void clickDown(ClickedType type);
    }

    /** Set by the host app; may be null. */
    public static ShowCallBack showCallBack;

    /** App id and key of the one-tap sign-in service. */
    public static String onekeyAppId = "";
    public static String onekeyAppKey = "";

    public static Builder builder() {
        return new Builder();
    }

    /** Unique id of this installation (initialises the id store first). */
    public static String initAndGetUniqueId() {
        // The id store is initialised only when an Application is known; otherwise the id is read
        // without that step.
        Application application = AppContextHolder.getApplication();
        if (application != null) {
            DuiaUniqueID.Companion.getINSTANCE().init(application);
        }
        return DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
    }

    public static class Builder {
        private int appType;
        private String apiEnv = "release";
        private String registerSource = "";
        private String threePrefix = "";
        private int loginType = 1;
        private boolean needQQ;
        private boolean needWeixin;
        private boolean openFaceCheck;
        private boolean onekeyLogin;
        private String onekeyAppId = "";
        private String onekeyAppKey = "";
        private boolean ifShouldLogout;
        private Object lifecycleOwner;
        private String mainActivity;

        public Builder setAppType(int appType) {
            this.appType = appType;
            return this;
        }

        /**
         * Stored without checking; LoginConfig lists "rdtest", "test" and "release" as its values.
         */
        public Builder setApi_env(String apiEnv) {
            this.apiEnv = apiEnv;
            return this;
        }

        public Builder setRegisterSource(String registerSource) {
            this.registerSource = registerSource;
            return this;
        }

        public Builder setthreePrefix(String threePrefix) {
            this.threePrefix = threePrefix;
            return this;
        }

        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder setIsNeedQQ(boolean needQQ) {
            this.needQQ = needQQ;
            return this;
        }

        public Builder setIsNeedWeixin(boolean needWeixin) {
            this.needWeixin = needWeixin;
            return this;
        }

        public Builder setIsOpenFaceCheck(boolean openFaceCheck) {
            this.openFaceCheck = openFaceCheck;
            return this;
        }

        /**
         * All three values are replaced together, so changing only the flag also overwrites appId
         * and appKey.
         */
        public Builder setOnekeyLogin(boolean onekeyLogin, String appId, String appKey) {
            this.onekeyLogin = onekeyLogin;
            this.onekeyAppId = appId;
            this.onekeyAppKey = appKey;
            return this;
        }

        public Builder setIfShouldLogout(boolean ifShouldLogout) {
            this.ifShouldLogout = ifShouldLogout;
            return this;
        }

        /** The host application (or its application-like wrapper), whose screens are watched. */
        public Builder setLifecycle(Object lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        /** Class name of the host's main screen. */
        public Builder setMainActivity(String mainActivity) {
            this.mainActivity = mainActivity;
            return this;
        }

        public void build() {
            LoginConstants.APPTYPE = appType;
            LoginConstants.REGISTER_SOURCE = registerSource;
            LoginConstants.THREE_PREFIX = threePrefix;
            LoginConstants.LOGINTYPE = loginType;
            LoginConstants.IS_NEED_QQ = needQQ;
            LoginConstants.IS_NEED_WEIXIN = needWeixin;
            LoginConstants.FACE_CHECK_IS_OPEN = openFaceCheck;
            LoginConstants.LOING_ONEKEYLOGIN = onekeyLogin;
            // A non-empty id makes LoginOnlineHelper.isSYlogin true; an empty one keeps the
            // default one-tap service.
            LoginConfigHelper.onekeyAppId = onekeyAppId;
            LoginConfigHelper.onekeyAppKey = onekeyAppKey;
            LoginConfig.api_env = apiEnv;
            LoginConfig.ifShouldLogout = ifShouldLogout;
            // A null mainActivity is skipped, so whatever LoginLifecycleHelper already holds stays
            // in place.
            if (mainActivity != null) {
                LoginLifecycleHelper.Companion.setMMainActivity(mainActivity);
            }
            if (lifecycleOwner != null) {
                // A wrapper that is not an Application falls back to AppContextHolder's
                // application, which is passed on even when it is null.
                Application application = lifecycleOwner instanceof Application
                        ? (Application) lifecycleOwner : AppContextHolder.getApplication();
                LoginLifecycleHelper.Companion.binderLifecycle(application);
            }
        }
    }
}
