package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.tencent.mars.xlog.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;

/**
 * Prepares sign-in at start: checks once whether one-tap sign-in (the carrier's number check) is
 * available on this device, so the login screen knows it before it opens.
 */
public class LoginCreater {

    private static volatile LoginCreater instance;

    private volatile boolean oneKeyLoginAvailable;

    public static LoginCreater getInstance() {
        if (instance == null) {
            synchronized (LoginCreater.class) {
                if (instance == null) {
                    instance = new LoginCreater();
                }
            }
        }
        return instance;
    }

    public void preLogin() {
        oneKeyLoginAvailable = JVerificationInterface.checkVerifyEnable(AppContextHolder.getContext());
        Log.d("LoginCreater", "preLogin oneKeyLoginAvailable = " + oneKeyLoginAvailable);
    }
}
