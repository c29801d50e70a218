/*
 * Unzips a file into outputDir on its own thread with SupZipTool and reports the result through
 * ZipTaskListener. state starts at 10 and becomes 11 when the worker begins. It then becomes 12
 * after a zero result, with the zip deleted first, or 13 after any non-zero result. withState lets
 * a caller set it beforehand. Listener callbacks run on the worker thread, not the caller's.
 */
package download.manager;

import com.bokecc.sdk.mobile.live.util.SupZipTool;

import java.io.File;

public class ZipDecompressTask {

    ZipTaskListener listener;
    File zipFile;
    String outputDir;
    Thread worker;

    int state = 10;

    public interface ZipTaskListener{

        void onSuccess();

        void onError(int code,String msg);
    }

    public ZipDecompressTask(ZipTaskListener listener,File zipFile,String outputDir){
        this.listener = listener;
        this.zipFile = zipFile;
        this.outputDir = outputDir;
    }

    public int getState(){
        return state;
    }

    public ZipDecompressTask withState(int state){
        this.state = state;
        return this;
    }

    public void startDecompress(){
        // While the worker is alive, a second call does nothing. A finished worker is replaced, so
        // the task can run again.
        if(worker != null && worker.isAlive()){
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                state = 11;
                int result = SupZipTool.decompressZipDecAndSplitFile(zipFile.getAbsolutePath(),outputDir);
                if(result != 0){
                    //失败了
                    state = 13;
                    if(listener != null){
                        // The non-zero result code is passed on along with SupZipTool's message
                        // for it.
                        listener.onError(result,SupZipTool.getResultMessage(result));
                    }
                }else {
                    //解压成功了，删除zip文件
                    zipFile.delete();
                    state = 12;
                    if(listener != null){
                        listener.onSuccess();
                    }
                }
            }
        });
        worker.start();
    }
}
