// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// a collection of danmaku items.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    boolean add(BaseDanmaku item);

    void clear();

    int size();
}
