package share;

import cn.sharesdk.framework.Platform;

/**
 * Lets the caller adjust what is shared for each platform just before it goes out
 * (ShareConfig.setCustomizeCallback).
 */
public interface ShareListener {

    void onShare(Platform platform, Platform.ShareParams shareParams);
}
