package com.evdanix.cet.application;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The Application that the manifest names: Tinker's shell, which loads a patch if there is one and
 * hands every call on to MyApp (a DefaultApplicationLike).
 */
public class CetApplication extends TinkerApplication {
    public CetApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.evdanix.cet.application.MyApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
