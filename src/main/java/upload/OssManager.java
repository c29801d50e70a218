/*
 * Lazily creates one shared OSS client and a singleton manager that uploads files through it. On
 * first use, getInstance builds the client with 15-second connect and socket timeouts, at most 5
 * concurrent requests and 2 retries, and turns on SDK logging. Later calls skip this step, so the
 * client keeps the context from the first call. upload hands each file to an OssUploadTask on a
 * new thread.
 */
package upload;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

public class OssManager {
    private static OssManager instance;
    private static OSS ossClient;

    public static OssManager getInstance(Context context) {
        if (instance == null) {
            instance = new OssManager();
        }
        if (ossClient == null) {
            OSSPlainTextAKSKCredentialProvider credentialProvider
                    = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            OSSLog.enableLog();
            ossClient = new OSSClient(context, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        }
        return instance;
    }

    /**
     * @param objectKey 路径
     * @param filePath  文件路径
     */
    public void upload(final String objectKey, final String filePath) {
        // Each call spawns its own thread, and because the task's put is asynchronous, that thread
        // ends soon after it starts the request.
        new Thread(new Runnable() {
            @Override
            public void run() {

                new OssUploadTask(ossClient, "duia-log", objectKey, filePath).upload();
            }
        }).start();
    }
}
