// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// the source a parser reads danmaku from.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    String SCHEME_HTTP_TAG = "http";
    String SCHEME_HTTPS_TAG = "https";
    String SCHEME_FILE_TAG = "file";

    T data();

    void release();
}
