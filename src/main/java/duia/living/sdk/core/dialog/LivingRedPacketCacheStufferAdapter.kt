/*
 * Danmaku cache proxy whose drawing-preparation and resource-release hooks are both empty, so
 * cached items get no extra handling.
 */
package duia.living.sdk.core.dialog

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.BaseDanmaku

class LivingRedPacketCacheStufferAdapter : BaseCacheStuffer.Proxy() {

    override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {

    }

    override fun releaseResource(danmaku: BaseDanmaku) {
    }
}
