package duia.living.sdk.living.play.presenter;

import android.content.Context;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.Timer;
import java.util.TimerTask;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.tongji.VideoTongji;
import duia.living.sdk.core.utils.tongji.VideoTongjiUtil;

/**
 * Keeps the time a user watches a live room in the live statistics table (TongjiDB): a row is
 * made when the stream comes (commingLivingRequestVideo), the watched time is written every
 * minute while the timer runs (seeLivingTimer) and once more when the user leaves
 * (dofinishRequestViedo); onDestroy stops the timer.
 */
public class LivingTongjiPresenter {
    /** Row type of a live room (a replay would be another type). */
    public static final int TYPE_LIVING = 1;
    private static final long PERIOD_MS = 60 * 1000L;

    private Timer timer;
    private long startTime;
    private int rowId = -1;
    private VideoTongji videoTongji;

    /** Starts counting the watched time. */
    public void seeLivingTimer() {
        cancelTimer();
        startTime = System.currentTimeMillis();
        timer = new Timer("living-tongji", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                save();
            }
        }, PERIOD_MS, PERIOD_MS);
    }

    /** The stream came: a new statistics row for this room. */
    public void commingLivingRequestVideo() {
        Context context = AppContextHolder.getContext();
        if (context == null) return;
        videoTongji = new VideoTongji();
        videoTongji.setSkuId(String.valueOf(LVDataTransfer.getInstance().getLvData().skuID));
        videoTongji.setUserId(String.valueOf(LVDataTransfer.getInstance().getLvData().studentId));
        videoTongji.setClassId(String.valueOf(LVDataTransfer.getInstance().getLvData().classID));
        videoTongji.setType(TYPE_LIVING);
        videoTongji.setCreateTime(System.currentTimeMillis());
        videoTongji.setLastUpdateTime(System.currentTimeMillis());
        try {
            rowId = VideoTongjiUtil.addVideo(context, videoTongji);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The user leaves (or the stream ends): the watched time is written a last time. */
    public void dofinishRequestViedo() {
        save();
    }

    public void onDestroy() {
        cancelTimer();
    }

    private synchronized void save() {
        Context context = AppContextHolder.getContext();
        if (context == null || videoTongji == null || rowId < 0) return;
        long now = System.currentTimeMillis();
        videoTongji.setPlayTime((now - startTime) / 1000);
        videoTongji.setLastUpdateTime(now);
        try {
            VideoTongjiUtil.updateVideo(context, rowId, videoTongji);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
