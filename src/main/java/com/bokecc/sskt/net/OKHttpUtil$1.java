/*
 * OkHttp Callback that turns each outcome of an enqueued call into a result code and hands it to
 * OKHttpUtil.notifyResult for delivery on the main thread. A cancelled call gives 2001, a
 * transport failure 1002, a non-2xx response 1003, and success gives 200 with the body text.
 */
package com.bokecc.sskt.net;

import com.bokecc.sskt.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Describe: 异步访问网络结果回调
 * 数据处理后，在主线程上通知用户结果.
 */
final class OKHttpUtil$1 implements Callback{

    final OKHttpStatusListener listener;

    OKHttpUtil$1(OKHttpStatusListener listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Cancellation is checked first, so a cancelled call is never logged or reported as an
        // error.
        if (call.isCanceled()){
            OKHttpUtil.notifyResult(2001, null, null, listener);
        } else {
            LogUtil.e(OKHttpUtil.TAG, call.request().toString() + " - " + e.toString());
            OKHttpUtil.notifyResult(1002, null, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u91cd\u8bd5", listener);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (call.isCanceled()){
            OKHttpUtil.notifyResult(2001, null, null, listener);
        }else if (!response.isSuccessful()){
            LogUtil.e(OKHttpUtil.TAG, "[ " +  response.message() + " ]");
            OKHttpUtil.notifyResult(1003, null, "\u54cd\u5e94\u5931\u8d25", listener);
        } else {
            String result;
            try {
                // Reading the body can fail mid-stream; onFailure then handles it, so it becomes
                // 2001 or 1002 rather than escaping the callback.
                result = response.body().string();
            } catch (IOException e) {
                onFailure(call, e);
                return;
            }
            OKHttpUtil.notifyResult(200, result, null, listener);
        }
    }
}
