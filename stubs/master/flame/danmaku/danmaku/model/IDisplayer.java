// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// the surface the danmaku are laid out on (size, density, cache limits).
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int getWidth();

    int getHeight();

    int getDensityDpi();

    boolean isHardwareAccelerated();

    int getMaximumCacheWidth();

    int getMaximumCacheHeight();
}
