package download.task;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DuiaDownData;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import download.manager.ZipDecompressTask;
import download2.DownloadConfig;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download of DownloadTaskManager (a playback package): fetches the info's URL into
 * DownloadConfig.downloadDir + file name, going on from the bytes already on disk, and then unpacks
 * it into the folder of the same name. Its status uses the download codes: 100 waiting, 200
 * downloading, 300 paused, 500 failed, then 11 unpacking, 12 ready, 13 unpacking failed; every
 * change is saved through DuiaDownData. getState() is 10 while the transfer runs.
 */
public class DownloadTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private DownloadInfo info;
    private int taskType;
    private volatile int state;
    private volatile Call call;
    private Thread worker;

    public void setDownloadInfo(DownloadInfo info) {
        this.info = info;
    }

    public DownloadInfo getDownloadInfo() {
        return info;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return info == null ? 0 : info.getStatus();
    }

    public void setStatus(int status) {
        if (info != null) {
            info.setStatus(status);
        }
    }

    /** Bytes on disk so far. */
    public long getStart() {
        return info == null ? 0 : info.getStart();
    }

    /** The whole size, once the server has told it. */
    public long getEnd() {
        return info == null ? 0 : info.getEnd();
    }

    public String getFileName() {
        return info == null ? null : info.getFileName();
    }

    private File file() {
        return new File(DownloadConfig.downloadDir + info.getFileName());
    }

    /** Starts the transfer (a second call while it runs does nothing). */
    public synchronized void start() {
        if (info == null || (worker != null && worker.isAlive())) {
            return;
        }
        state = 10;
        changeStatus(200);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                transfer();
            }
        });
        worker.start();
    }

    private void transfer() {
        File file = file();
        long done = file.exists() ? file.length() : 0;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            Request request = new Request.Builder().url(info.getDownloadUrl()).header("RANGE", "bytes=" + done + "-").build();
            call = CLIENT.newCall(request);
            Response response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                finishTransfer(500);
                return;
            }
            if (response.code() != 206) {
                // the server sent the whole file: write it from the start
                done = 0;
            }
            long total = done + body.contentLength();
            info.setEnd(total);
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            InputStream in = body.byteStream();
            try {
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    info.setStart(done);
                    if (total > 0) {
                        info.setProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                in.close();
                out.close();
                response.close();
            }
            state = 0;
            unpack(file);
        } catch (Exception e) {
            info.setStart(file.exists() ? file.length() : 0);
            // a stop or pause cancels the call: its status is already set
            finishTransfer(call != null && call.isCanceled() ? getStatus() : 500);
        }
    }

    private void finishTransfer(int status) {
        state = 0;
        changeStatus(status);
    }

    private void unpack(final File file) {
        changeStatus(11);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        final String outputDir = new File(file.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_files").getAbsolutePath();
        new ZipDecompressTask(new ZipDecompressTask.ZipTaskListener() {
            @Override
            public void onSuccess() {
                changeStatus(12);
            }

            @Override
            public void onError(int code, String msg) {
                file.delete();
                info.setStart(0);
                changeStatus(13);
            }
        }, file, outputDir).startDecompress();
    }

    private void changeStatus(int status) {
        info.setStatus(status);
        DuiaDownData.updateTask(info);
    }

    /** Stops the transfer; what is on disk stays for a later start. */
    public void stop() {
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        state = 0;
    }

    public void pause() {
        if (info != null) {
            info.setStatus(300);
        }
        stop();
        if (info != null) {
            DuiaDownData.updateTask(info);
        }
    }

    public void resume() {
        start();
    }

    /** Stops the transfer and removes the file. */
    public void delete() {
        stop();
        if (info != null) {
            file().delete();
        }
    }
}
