/*
 * Reads input from a stream in load, which may throw DanmakuParseException, and exposes an
 * IDataSource.
 */
package danmaku;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface DanmakuSource {
    void load(InputStream stream) throws DanmakuParseException;

    IDataSource<?> getDataSource();

}
