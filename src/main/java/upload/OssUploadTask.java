/*
 * Uploads one local file to a given bucket and key through a supplied OSS client. upload builds
 * the put request, starts it asynchronously and returns before the transfer ends. Results are only
 * logged through Logger2: success with the ETag and request id, failure with client-side and
 * service-side details. The progress callback does nothing.
 */
package upload;

import app.logging2.Logger2;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OssUploadTask {
    private OSS ossClient;
    private String bucketName;
    private String objectKey;
    private String filePath;

    public OssUploadTask(OSS ossClient, String bucketName, String objectKey, String filePath) {
        this.ossClient = ossClient;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.filePath = filePath;
    }

    public void upload() {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // The completion callback runs later, so the return of upload says nothing about whether
        // the file arrived.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger2.log("oss++UploadSuccess");
                Logger2.log("oss++" + result.getETag());
                Logger2.log("oss++" + result.getRequestId());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null, so each is checked on its own and both are logged
                // if both are present.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    Logger2.log("ossloacl++" + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger2.log("oss++" + serviceException.getErrorCode());
                    Logger2.log("oss++" + serviceException.getRequestId());
                    Logger2.log("oss++" + serviceException.getHostId());
                    Logger2.log("oss++" + serviceException.getRawMessage());
                }
            }
        });
    }
}
