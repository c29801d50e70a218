/*
 * Callbacks for a share that finishes on a platform or is cancelled.
 */
package share;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ShareActionListener {
    void onComplete(Platform platform, int i, HashMap<String, Object> hashMap);

    void onCancel();
}
