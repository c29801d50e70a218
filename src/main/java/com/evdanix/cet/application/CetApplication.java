package com.evdanix.cet.application;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The Application that the manifest names: Tinker's loader shell, which loads patches (none here)
 * and hands every call on to {@link MyApp}, the app's DefaultApplicationLike.
 */
public class CetApplication extends TinkerApplication {
    public CetApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.evdanix.cet.application.MyApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
