/*
 * Static entry points for offline downloads that forward to the textdown utilities and their
 * database. Tasks are added, deleted, paused, resumed or acted on through TextDownLoadUtils.
 * Finished items live in the TextDownBean table. The two publish methods read the current lists,
 * serialise them to JSON with Gson and post the string on fixed LiveEventBus keys for subscribers.
 */
package app.textdown2;

import com.jeremyliao.liveeventbus.LiveEventBus;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbDownUtil;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 *@Description: 下载离线队列
 */
@NBSInstrumented
public class CacheDownloadQueue {

    /**
     * Forwards the task unchanged to TextDownLoadUtils.
     */
    public static void addDownloadTask(TextDownTaskInfo info) {
        TextDownLoadUtils.addDownTaskInfo(info);
    }

    /**
     * Deletes the rows in one transaction directly through the DAO, without going through the
     * download manager.
     */
    public static void deleteDownloads(List<TextDownBean> taskList) {
        DbHelp.getInstance().getDaoSession().getTextDownBeanDao().deleteInTx(taskList);
    }

    /**
     * Deletes through the static downmanager field rather than the DAO.
     */
    public static void deleteDownloadTasks(List<TextDownTaskInfo> taskList) {
        TextDownLoadUtils.downmanager.onClickDelete(taskList);
    }

    /**
     * 发布当前已下载列表
     */
    public static void publishDownloadList() {
        // loadAll reads every stored row. A JSON string is posted rather than the list, so
        // subscribers must parse it.
        List<TextDownBean> downlondList = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().loadAll();
        LiveEventBus.get("LiveEventBus-getDownlondList-result").post(NBSGsonInstrumentation.toJson(new Gson(), downlondList));
    }

    /**
     * 发布当前下载中列表
     */
    public static void publishDownloadingList() {
        // Reads in-progress tasks from DbDownUtil and posts them the same way, on a separate key.
        List<TextDownTaskInfo> downlondingList = DbDownUtil.getInstance().queryDowningAll();
        LiveEventBus.get("LiveEventBus-getDownlondingList-result").post(NBSGsonInstrumentation.toJson(new Gson(), downlondingList));
    }

    /**
     * 暂停全部
     * @param isPause true 暂停所有， false启动所有
     */
    public static void setAllPaused(boolean isPause) {
        if(isPause) {
            TextDownLoadUtils.getInstance().clickPauseAll();
        } else {
            TextDownLoadUtils.getInstance().clickStartAll();
        }

    }

    /**
     * Forwards the task to clickAction on the TextDownLoadUtils instance.
     */
    public static void performAction(TextDownTaskInfo task) {
        TextDownLoadUtils.getInstance().clickAction(task);
    }

}
