package utils;

import com.bokecc.sskt.CCInteractSDK;
import com.bokecc.sskt.exception.InitializeException;

/** The check the room's managers run before use: the CC classroom SDK must have been set up (CCInteractSDK.init). */
public final class InitHelper {

    private InitHelper() {
    }

    /** Throws InitializeException when CCInteractSDK.init was never called. */
    public static void init() {
        if (CCInteractSDK.getInstance() == null) {
            throw new InitializeException("请调用CCInteractSDK.init()进行初始化操作");
        }
    }
}
