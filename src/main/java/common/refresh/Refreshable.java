package common.refresh;

/**
 * 标识可刷新
 */
public interface Refreshable {
    /**
     * 刷新
     */
    void refresh();
}
