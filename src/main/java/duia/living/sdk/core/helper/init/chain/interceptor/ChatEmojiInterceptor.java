/*
 * Keeps the chat emoji and gift resources on disk in step with the server's version. intercept
 * sets the step message, sends an asynchronous version request and moves the chain on without
 * waiting. When the version stored in the SPNAME_LIVING preferences is empty or differs, the zip
 * is downloaded and then unzipped on a fresh thread into the imgsource folder. After that, the
 * emoji and gift entry list is fetched and written as emoji.json and gift.json. The new version is
 * saved only after that list is written, so a failed step leads to another download on the next
 * check.
 */
package duia.living.sdk.core.helper.init.chain.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.net.HttpDownloader;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.living.play.bean.EmojiVersionEntity;

import utils.SpHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 获取表情礼物文案
 */
public class ChatEmojiInterceptor implements DuiaInterceptor {

    /**
     * Resource root. The zip, the unzip folder and both JSON files are built from it.
     */
    private String filePath;
    /**
     * Starts at 2 per instance and is never reset. The zip download's success or failure counts
     * once, and the entry-list request counts once on success, error or exception, so a fully
     * successful run reaches zero.
     */
    private CountDownLatch countDownLatch;
    /**
     * Created lazily in checkVersion or downZip, whichever runs first. Holds the stored version
     * under SPKEY_EMOJIVERSION.
     */
    SpHelper spUtils;

    public ChatEmojiInterceptor() {
        filePath = ChatResourceManager.RESOURCE_FILE_PATH;
        countDownLatch = new CountDownLatch(2);
    }

    @Override
    public void intercept(DuiaChain duiaChain, StateMessage stateMessage) {
        // A null message, as from reflectInit, is replaced so that setMessage can run.
        if (stateMessage == null) {
            stateMessage = new StateMessage();
        }

        stateMessage.setMessage("proceed_获取表情");
        checkVersion();
        // Proceeds right after the version request is sent, so later steps run before any download
        // finishes.
        if (duiaChain != null) {
            duiaChain.proceed(stateMessage);
        }
    }

    /**
     * 不走拦截链时调用，不需要传入StateMessage参数
     */
    public void reflectInit() {
        // With a null chain, only the version check and any download run, and nothing proceeds.
        intercept(null, null);
    }

    /**
     * 检查版本号
     */
    private void checkVersion() {
        if (spUtils == null) {
            spUtils = new SpHelper(AppContextHolder.get(), "SPNAME_LIVING");
        }
       ServiceGenerator.getCustomService(ServerUrls.getApiUrl(),LivingRestApi.class)
                .getGiftAndEmojiVersion(1)
                .compose(RxSchedulers.<EmojiVersionEntity>compose())
                .subscribe(new BaseObserver<EmojiVersionEntity>() {
                    @Override
                    protected void onSuccess(final EmojiVersionEntity entity) {
                        // A null response gives nothing to compare, so no download starts.
                        if (entity == null) {
                            return;
                        }
                        try {
                            Log.e("表情礼物下载", "版本号接口请求成功" + " ChatEmojiInterceptor>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            String localVersion = spUtils.getString("SPKEY_EMOJIVERSION", "");//获取本地版本号
                            //判断本地是否有表情，没有表情或者本地版本号和接口版本号不一致时，去下载最新的表情礼物
                            if (TextUtils.isEmpty(localVersion) || !localVersion.equals(entity.getVersion())) {
                                Log.e("表情礼物下载", " 本地版本号不一致，去下载" + "ChatEmojiInterceptor>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                                // Example: stored "3" with server "4", or nothing stored yet,
                                // leads here and downloads entity.getUrl().
                                downZip(entity, entity.getUrl());//下载压缩包
                            } else {
                                Log.e("表情礼物下载", " 本地版本号一致，不下载" + "ChatEmojiInterceptor>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                        } catch (Exception e) {
                            // An exception in the comparison or the download start is only
                            // printed, and the stored version stays unchanged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 下载表情礼物json文件
     */
    private void downInfo(final EmojiVersionEntity entity) {

        ServiceGenerator.getCustomService(ServerUrls.getApiUrl(),LivingRestApi.class)
                .getGiftAndEmojiInfo(1)
                .compose(RxSchedulers.<List<ChatResourceManager.EmojiInfoEntity>>compose())
                .subscribe(new BaseObserver<List<ChatResourceManager.EmojiInfoEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors and exceptions count down like success, so this step always
                        // contributes its single count.
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onSuccess(List<ChatResourceManager.EmojiInfoEntity> model) {
                        Log.e("表情礼物下载", " 下载表情礼物文案完成 - " + "ChatEmojiInterceptor>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        List<ChatResourceManager.EmojiInfoEntity> emoji = new ArrayList<>();
                        List<ChatResourceManager.EmojiInfoEntity> gift = new ArrayList<>();
                        // Entries of type 1 go to emoji and type 2 to gift. Any other type is
                        // dropped.
                        for (ChatResourceManager.EmojiInfoEntity entity : model) {
                            if (1 == entity.getType()) {
                                //表情
                                emoji.add(entity);
                            } else if (2 == entity.getType()) {
                                //礼物
                                gift.add(entity);
                            }
                        }

                        // An empty emoji list writes nothing, leaving any earlier emoji.json in
                        // place.
                        if (!emoji.isEmpty()) {
                            //先将list 转成json
                            String emojiStr = NBSGsonInstrumentation.toJson(new Gson(), emoji);
                            FileUtils.writeFileByPath(filePath + File.separator + "emoji.json", emojiStr, false);
                            Log.e("表情礼物下载", " 表情文案存储本地 - " + "ChatEmojiInterceptor>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }

                        // The version is saved only inside this gift branch. A list with emoji but
                        // no gifts leaves the old version stored, so the next check downloads
                        // again.
                        if (!gift.isEmpty()) {
                            //先将list 转成json
                            String giftStr = NBSGsonInstrumentation.toJson(new Gson(), gift);
                            FileUtils.writeFileByPath(filePath + File.separator + "gift.json", giftStr, false);
                            Log.e("表情礼物下载", " 礼物文案存储本地 - " + "ChatEmojiInterceptor>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            //下载完成之后保存本地版本号
                            spUtils.putString("SPKEY_EMOJIVERSION", entity.getVersion());
                        }

                        countDownLatch.countDown();
                    }
                });
    }

    /**
     * 下载表情礼物压缩包
     */
    private void downZip(final EmojiVersionEntity entity, final String url) {
        if (entity == null) {
            return;
        }

        if (spUtils == null) {
            spUtils = new SpHelper(AppContextHolder.get(), "SPNAME_LIVING");
        }

        // Fixed zip path inside the resource root. It is unzipped into the sibling imgsource
        // folder.
        final String fileName = filePath + File.separator + "imgsource.zip";

        // The version response's url is appended directly to the image server base from
        // ServerUrls.getTuUrl().
        String finalUrl = ServerUrls.getTuUrl() + url;//图片服务器

        Log.e("表情礼物下载", finalUrl +  fileName + "下载表情礼物准备 -  ChatEmojiInterceptor>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        HttpDownloader.get().download(finalUrl, fileName, new HttpDownloader.OnDownloadListener() {
            @Override
            public void onDownload(int percent) {
            }

            @Override
            public void onSuccess() {
                //下载成功
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File newFile = new File(fileName);
                        String destPath = filePath + File.separator + "imgsource";
                        try {
                            Log.e("表情礼物下载", "下载表情礼物完成 - 解压" + " ChatEmojiInterceptor>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            FileUtils.unzip(newFile, destPath);
                            Log.e("表情礼物下载", " 下载表情礼物完成 - 解压完成 - 去下载表情礼物的json文案" + "ChatEmojiInterceptor>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            downInfo(entity);//json 文案
                        } catch (IOException e) {
                            // If unzip throws, downInfo is skipped and the version is not saved,
                            // so the next check downloads again.
                            e.printStackTrace();
                        }
                    }
                }).start();
                // Counts down as soon as the unzip thread starts, not after unzip or the entry
                // list finishes.
                countDownLatch.countDown();
            }

            // A failed download counts once and downInfo never runs, so the latch stays at 1.
            @Override
            public void onFailed() {
                //下载失败
                countDownLatch.countDown();
            }
        });
    }

}
