// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// a parser turns its data source into danmaku; the view asks it once when prepared.
package master.flame.danmaku.danmaku.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected DanmakuTimer mTimer;
    protected DanmakuContext mContext;
    private List<BaseDanmaku> mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        mTimer = timer;
        return this;
    }

    public DanmakuTimer getTimer() {
        return mTimer;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    /**
     * A null result from parse becomes an empty list here. The library returns an IDanmakus and
     * releases the data source right after parsing; this stub leaves that to release().
     */
    public List<BaseDanmaku> getDanmakus() {
        if (mDanmakus == null) {
            List<BaseDanmaku> parsed = parse();
            mDanmakus = parsed != null ? parsed : Collections.<BaseDanmaku>emptyList();
        }
        return mDanmakus;
    }

    protected abstract List<BaseDanmaku> parse();

    public void release() {
        if (mDataSource != null) mDataSource.release();
        mDataSource = null;
        mDanmakus = new ArrayList<>();
    }
}
