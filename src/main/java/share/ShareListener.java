package share;

import cn.sharesdk.framework.Platform;

/**
 * Lets a caller adjust what is shared to one platform just before the share starts (title, text,
 * url of the params).
 */
public interface ShareListener {
    void onShare(Platform platform, Platform.ShareParams params);
}
