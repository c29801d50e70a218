package duia.living.sdk.core.dialog

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import z80.d_2

/**
 * Both hooks are empty, so danmaku items get no extra drawing preparation or release.
 */
class LivingRedPacketCacheStufferAdapter : BaseCacheStuffer.Proxy() {

    override fun prepareDrawing(danmaku: d_2, fromWorkerThread: Boolean) {

    }

    override fun releaseResource(danmaku: d_2) {
    }
}
