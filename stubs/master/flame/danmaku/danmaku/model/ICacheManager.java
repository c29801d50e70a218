// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// the drawing-cache manager a renderer is given (no member is called in the tree).
package master.flame.danmaku.danmaku.model;

public interface ICacheManager {
}
