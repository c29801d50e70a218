/*
 * Keeps one process-wide map from file name to DownloadTask. addTask builds a DownloadInfo, starts
 * a task of type 200 and stores it. loadTasksFromDisk fills the empty map once from DuiaDownData's
 * saved entries whose down type is 20, and it does not start them. stopDownloading and removeTask
 * work on the entries in the map. Keys are file names, so a task with the same file name replaces
 * the earlier one.
 */
package download.manager;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;

import download.task.DownloadTask;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskManager {

    /**
     * ConcurrentHashMap lets other threads change the map while it is being iterated, without a
     * ConcurrentModificationException.
     */
    private static Map<String,DownloadTask> tasks = new ConcurrentHashMap<>();

    public static void addTask(String downloadUrl,String fileName,int status){

        DownloadInfo info = new DownloadInfo();
        info.setStatus(status);
        info.setDownloadUrl(downloadUrl);
        info.setFileName(fileName);

        DownloadTask task = new DownloadTask();
        task.setDownloadInfo(info);
        task.setTaskType(200);
        // The task starts before it is put in the map, so for a moment it runs without being
        // visible through getTasks.
        task.start();

        tasks.put(info.getFileName(),task);
    }

    private static DownloadInfo toDownloadInfo(DownTaskEntity entity){
        DownloadInfo info = new DownloadInfo();
        // A null entity gives a DownloadInfo with no fields set.
        if(entity != null){
            info.setFileName(entity.getFileName());
            info.setDownloadUrl(entity.getDownUrl());
            info.setStatus(entity.getStatus());
            info.setEnd(entity.getEnd());
        }
        return info;
    }

    /**
     * 将正在下载的任务停止
     */
    public static void stopDownloading(){
        for(DownloadTask task : tasks.values()){
            // Only the first task found in state 10 is stopped. Iteration order is unspecified, so
            // when several tasks are in that state, which one stops can vary.
            if(task.getState() == 10){
                task.stop();
                break;
            }
        }
    }

    public static Map<String,DownloadTask> getTasks(){
        // Hands out the live shared map, not a copy.
        return tasks;
    }

    public static void loadTasksFromDisk(){
        // Any existing entry skips the load, so tasks added with addTask block the import from
        // disk.
        if(tasks.size()>0){
            return;
        }
        Collection<DownTaskEntity> taskList = DuiaDownData.getDownTasks().values();
        if(taskList != null){
            for(DownTaskEntity task : taskList){
                if(task.getDownType()==20){
                    DownloadInfo info = toDownloadInfo(task);
                    DownloadTask dt = new DownloadTask();
                    dt.setDownloadInfo(info);
                    tasks.put(info.getFileName(),dt);
                }
            }
        }
    }

    public static void removeTask(String fileName){
        if(tasks.containsKey(fileName)){
            // delete() is called on the task before it leaves the map.
            tasks.get(fileName).delete();
            tasks.remove(fileName);
        }
    }

}
