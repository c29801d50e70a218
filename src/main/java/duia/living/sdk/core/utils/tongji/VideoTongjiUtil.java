/*
 * Saves, reads back, updates, deletes and queries VideoTongji rows through the shared handle from
 * TongjiDB.getDB. addVideo returns the row id that updateVideo later needs to change the same
 * record.
 */
package duia.living.sdk.core.utils.tongji;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class VideoTongjiUtil {

    public static int addVideo(Context context, VideoTongji videoTongji) throws DbException {
        try {
            TongjiDB.getDB(context).save(videoTongji);         //插入数据
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The save error is only printed, and the new id is found by matching lastupdatetime; if
        // several rows share that value, findFirst returns just one of them.
        VideoTongji video = TongjiDB.getDB(context).findFirst(Selector.from(VideoTongji.class).where(WhereBuilder.b("lastupdatetime", "=", videoTongji.getLastUpdateTime())));  //查找数据
        return video.getId();
    }

    public static void delVideo(Context context, VideoTongji videoTongji) throws DbException {
        TongjiDB.getDB(context).delete(videoTongji); //删除数据
    }

    public static void updateVideo(Context context, int id, VideoTongji videoTongji) throws DbException {
        // Only the lastupdatetime and playtime columns are written, on the row whose id matches.
        TongjiDB.getDB(context).update(videoTongji, WhereBuilder.b("id", "=", id), "lastupdatetime", "playtime");   //修改数据
    }

    public static List<VideoTongji> findVideo(Context context, long create_time, long lastUpdateTime, int type, long playTime) throws DbException {
        List<VideoTongji> list = new ArrayList<VideoTongji>();
        // All bounds are strict: with playTime 0, a row whose playtime is 0 is left out.
        list = TongjiDB.getDB(context).findAll(Selector.from(VideoTongji.class)
                .where(WhereBuilder.b("type", "=", type).and("playtime", ">", playTime)
                        .and("createTime", ">", create_time).and("lastupdatetime", "<", lastUpdateTime)).orderBy("update_time"));  //查询数据
        return list;
    }

}
