// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// the plain text stuffer.
package master.flame.danmaku.danmaku.model.android;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {
}
