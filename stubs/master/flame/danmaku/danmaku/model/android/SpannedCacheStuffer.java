// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// the stuffer for spanned text.
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends SimpleTextCacheStuffer {
}
