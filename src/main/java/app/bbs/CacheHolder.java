/*
 * Obtains ACache for a Context and exposes it as a public field.
 */
package app.bbs;

import android.content.Context;

import com.evdanix.tool_core.net.ACache;

public class CacheHolder {

    public ACache cache;

    public CacheHolder(Context context) {
        cache = ACache.get(context);
    }
}
