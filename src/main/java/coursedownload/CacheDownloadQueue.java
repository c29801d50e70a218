package coursedownload;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.RxDownManager;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbDownUtil;
import com.evdanix.textdown.utils.DbHelp;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The courseware download queue as the question bank drives it over the message bus
 * (qbank_transfer.QbankTransferHelper): add a task, pause or continue one or all, hand back the
 * running and the finished lists, delete running or finished downloads.
 */
public final class CacheDownloadQueue {

    private static final int STATE_WAITING = 0;
    private static final int STATE_PAUSED = 2;

    private CacheDownloadQueue() {
    }

    /** key 8: queue a new download */
    public static void addTask(TextDownTaskInfo info) {
        if (info == null) {
            return;
        }
        DbDownUtil.getInstance().save(info);
        RxDownManager.getInstance().setDownLoadInfo(info);
    }

    /** key 9: pause a running or waiting download, continue a paused one */
    public static void updateTask(TextDownTaskInfo info) {
        if (info == null) {
            return;
        }
        TextDownTaskInfo task = DbDownUtil.getInstance().queryDowningByFilepath(info.getFilepath());
        if (task == null) {
            task = info;
        }
        if (task.getStateInte() == STATE_PAUSED) {
            task.setStateInte(STATE_WAITING);
            DbDownUtil.getInstance().update(task);
            RxDownManager.getInstance().updateDowningInfowithbefore();
        } else {
            RxDownManager.getInstance().pause(task);
        }
    }

    /** key 10: continue (true) or pause (false) every download */
    public static void notifySync(Boolean start) {
        if (start != null && start) {
            for (TextDownTaskInfo task : DbDownUtil.getInstance().queryDowningAll()) {
                if (task.getStateInte() == STATE_PAUSED) {
                    task.setStateInte(STATE_WAITING);
                    DbDownUtil.getInstance().update(task);
                }
            }
            RxDownManager.getInstance().updateDowningInfowithbefore();
        } else {
            RxDownManager.getInstance().pauseAll();
        }
    }

    /** key 11: the downloads not finished yet, as JSON */
    public static void refreshAll() {
        List<TextDownTaskInfo> running = DbDownUtil.getInstance().queryDowningAll();
        LiveEventBus.get("LiveEventBus-getDownlondingList-result", String.class)
                .post(new Gson().toJson(running == null ? new ArrayList<TextDownTaskInfo>() : running));
    }

    /** key 12: the finished downloads, as JSON */
    public static void removeAll() {
        List<TextDownBean> done = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().loadAll();
        LiveEventBus.get("LiveEventBus-getDownlondList-result", String.class)
                .post(new Gson().toJson(done == null ? new ArrayList<TextDownBean>() : done));
    }

    /** key 13: stop and forget downloads not finished yet */
    public static void removeTasks(List<TextDownTaskInfo> infos) {
        if (infos == null) {
            return;
        }
        for (TextDownTaskInfo info : infos) {
            TextDownTaskInfo task = DbDownUtil.getInstance().queryDowningByFilepath(info.getFilepath());
            if (task != null) {
                RxDownManager.getInstance().stopDown(task);
                DbDownUtil.getInstance().deleteDowninfo(task);
            }
            deleteFile(info.getFilepath());
        }
        RxDownManager.getInstance().updateDowningInfowithbefore();
    }

    /** key 14: delete finished downloads and their files */
    public static void addTasks(List<TextDownTaskInfo> infos) {
        if (infos == null) {
            return;
        }
        TextDownBeanDao dao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        for (TextDownTaskInfo info : infos) {
            List<TextDownBean> beans = dao.queryBuilder()
                    .where(TextDownBeanDao.Properties.DownUrl.eq(info.getDownUrl()),
                            TextDownBeanDao.Properties.DownType.eq(info.getDownType()))
                    .list();
            for (TextDownBean bean : beans) {
                deleteFile(bean.getFilepath());
                dao.delete(bean);
            }
            deleteFile(info.getFilepath());
        }
    }

    private static void deleteFile(String path) {
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
