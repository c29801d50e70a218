/*
 * Wraps one stored DownloadInfo with a DownloadEngine, built on demand, that fetches the bytes,
 * and a ZipDecompressTask that unpacks the file. info is assigned only in restore, so restore must
 * run before any other method. The record is saved with DuiaDownData.updateTask when an unpack
 * ends, a 400 status arrives or reset runs. Calling refreshProgress copies the engine's or the
 * unpacker's state back into info. cancel stops any engine and deletes the file and its unzip
 * folder.
 */
package live.download;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import download.manager.ZipDecompressTask;
import download.manager.ZipFileUtils;
import download2.DownloadConfig;
import download2.DownloadHelper;

public class DownloadTask {
    File file;
    DownloadInfo info;
    /**
     * bytesDelta is how much the downloaded length grew since the last refreshProgress, floored at
     * zero; lastPosition holds that last length.
     */
    long bytesDelta, lastPosition;
    DownloadEngine engine;
    ZipDecompressTask writer;

    private void ensureFile() {
        if (file == null) {
            file = new File(DownloadConfig.downloadDir, info.getFileName());
        }
    }

    public void initEngine() {
        ensureFile();
        if (engine == null) {
            engine = new DownloadEngine(new DownloadCallback() {
                @Override
                public void onStart(long position, long total, String name) {
                }


                @Override
                public void onPositionChanged(long position, String name) {
                    // Only end follows the live position here; start catches up on status 400 or
                    // in refreshProgress.
                    info.setEnd(position);

                }

                @Override
                public void onFinish(String fileName) {
                }

                @Override
                public void onError(DWLiveException error, int status) {
                    // The message joins the status, its text from DownloadHelper and the exception
                    // message. It is logged and also sent as an analytics event under a single
                    // key.
                    String errorMessage = "缓存异常:" + status + ":" + DownloadHelper.getUnzipStatusText(status) + ":" + error.getMessage() + "(1:INVALID_REQUEST,2:NETWORK_ERROR,3:PROCESS_FAIL,)";
                    Log.e("CACHE_DOWN", errorMessage);
                    Map<String, String> map = new HashMap<>();
                    map.put("duia_living_downerror", errorMessage);
                    MobclickAgent.onEvent(AppContextHolder.getContext(), "duia_living_downerror", map);
                }

                @Override
                public void onStatusChanged(String fileName, int status) {
                    //把下载的位置更新到start
                    if (status == 400) {
                        info.setStart(info.getEnd()).setStatus(400);
                        DuiaDownData.updateTask(info);
                    }
                }
            }, file, info.getDownloadUrl(), info.getFileName());
            // A saved end above zero makes the new engine resume from that byte. reset sets end to
            // 0 before it calls here, so a reset download starts from zero.
            if (info.getEnd() > 0) {
                engine.setResumePosition(info.getEnd());
            }
        }
        ensureWriter();
    }

    public void ensureWriter() {
        if (writer == null) {

            final String unzipFolderPath = ZipFileUtils.getUnzipFolderPath(file);

            // The unpack result goes to both info and writer, so refreshProgress, which reads the
            // writer's state, agrees with the saved record: 12 on success, 13 on failure.
            writer = new ZipDecompressTask(new ZipDecompressTask.ZipTaskListener() {
                @Override
                public void onSuccess() {
                    info.setStatus(12);
                    writer.withState(12);
                    DuiaDownData.updateTask(info);
                }

                @Override
                public void onError(int code, String msg) {
                    info.setStatus(13);
                    writer.withState(13);
                    DuiaDownData.updateTask(info);
                }
            }, file, unzipFolderPath);

        }
    }

    public void cancel() {
        if (engine != null)
            engine.cancel();
        ensureFile();
        // The deletes run on a new thread, so the file work does not run on the caller's thread;
        // the thread starts right after engine.cancel returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                file.delete();
                ZipFileUtils.deleteFolder(new File(ZipFileUtils.getUnzipFolderPath(file)));
            }
        }).start();
    }


    public long getEnd() {
        return info.getEnd();
    }


    public String getFileName() {
        return info.getFileName();
    }


    public long getStart() {
        return info.getStart();
    }

    public int getStatus() {

        return info.getStatus();

    }


    public void pause() {
        if (engine != null) {
            engine.pause();
        }
    }


    /**
     * Assumes file is set. Start and end become 0 and status becomes 100, and all are persisted.
     * The engine is created if missing, but it is not started.
     */
    public void reset() {
        file.delete();
        info.setEnd(0L);
        if (engine == null) {
            initEngine();
        }
        info.setStart(0L);
        info.setStatus(100);
        DuiaDownData.updateTask(info);
    }


    public void restore(DownloadInfo downloadInfo) {
        this.info = downloadInfo;
        ensureFile();
        // Status 200 starts the engine. A status below 12, or 400, seeds the writer with that
        // status, then unpacks the file if it exists or resets if it is gone. Any other status,
        // such as 12, 13 or 100, only sets info and file.
        if (downloadInfo.getStatus() == 200) {
            complete();
        } else if (downloadInfo.getStatus() < 12 || downloadInfo.getStatus() == 400) {
            ensureWriter();
            writer.withState(downloadInfo.getStatus());
            checkFile();
        }
    }


    public void setStatus(int status) {
        Log.e("DownloaderWrapper", "setStatus");
        info.setStatus(status);
        if (engine == null) {
            initEngine();
        }
        // Values under 100 are taken as unpack states: the engine is held at 400 and the writer
        // takes the value. For example, setStatus(5) gives engine 400 and writer 5, while
        // setStatus(200) gives engine 200 and writer 10.
        if (status < 100) {
            engine.setStatus(400);
            ensureWriter();
            writer.withState(status);
        } else {
            engine.setStatus(status);
            ensureWriter();
            writer.withState(10);
        }
    }


    public void complete() {
        if (engine == null) {
            initEngine();
        }
        engine.start();
    }


    public void checkFile() {
        ensureWriter();
        if (file.exists()) {
            writer.startDecompress();
        } else {
            reset();
        }
    }


    public void refreshProgress() {

        // A status of 12 is left as is, so a finished unpack is not overwritten by the engine's
        // status.
        if (info.getStatus() == 12) {
            return;
        }


        if (engine != null) {

            if (engine.getStatus() == 400) {
                ensureWriter();
                info.setStatus(writer.getState()).setStart(engine.getPosition()).setEnd(engine.getPosition());
            } else {
                info.setStatus(engine.getStatus());
                long newDownloadLength = engine.getDownloadedLength();
                // Example: lastPosition 1000 and a new length of 1500 give bytesDelta 500. A new
                // length of 800 gives -200, which is floored to 0.
                bytesDelta = newDownloadLength - lastPosition;
                if (bytesDelta < 0)
                    bytesDelta = 0;
                info.setStart(newDownloadLength);
                lastPosition = newDownloadLength;
                info.setEnd(engine.getPosition());
            }
        } else {
            ensureWriter();
            info.setStatus(writer.getState());
        }
    }
}
