/*
 * Builds and sends forum topic requests through TalkServices: one fetches topic categories for the
 * current group, the other publishes a new topic. Every request is subscribed on a new thread,
 * delivers to the main thread, is bound to the given activity's lifecycle and reports to the
 * caller's ApiObserver. sendTopic picks one of four publish endpoints, depending on whether an
 * audio file and any pictures are present.
 */
package app.topic;

import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.forum.api.TalkServices;
import app.ui.dialog.MultipartUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopicApi {

    public final void getTopicCates(@NotNull RxAppCompatActivity context,
                                    @NotNull ApiObserver<BaseModle<List<TopicCates>>> observer) {
        final HashMap extras = new HashMap();
        SkuHelper skuHelper=SkuHelper.INSTANCE;
        extras.put("a", String.valueOf(skuHelper.getSKU_ID_CURRENT()));
        extras.put("b", "0");
        extras.put("c", "1");
        // The category list is requested by the current group id from SkuHelper.
        TalkServices.services.getForumHttpApiLazy()
                .getTopicCategories(skuHelper.getGROUP_ID()).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(context.bindToLifecycle()).subscribe(observer);
    }

    /**
     * cate, title, content, topicType and recordTime are sent as given; the user id, group id and
     * app type come from the global helpers.
     */
    public final void sendTopic(@NotNull RxAppCompatActivity context,
                                @NotNull ApiObserver<BaseModle<String>> observer,
                                int cate,
                                @NotNull String title,
                                @NotNull String content,
                                long recordTime,
                                @NotNull ArrayList<File> picList,
                                @Nullable File audio,
                                int topicType) {
        // This query map is shared by the three multipart branches. Every value is converted to
        // text, so recordTime keeps its full long value here.
        final HashMap query = new HashMap();
        UserHelper userHelper=UserHelper.INSTANCE;
        query.put("uid", String.valueOf(userHelper.getUSERID()));
        SkuHelper skuHelper=SkuHelper.INSTANCE;
        query.put("gid", String.valueOf(skuHelper.getGROUP_ID()));
        query.put("t", String.valueOf(topicType));
        query.put("cid", String.valueOf(cate));
        query.put("tl", title);
        query.put("ct", content);
        // Field s is always 2, the same constant that the form-only branch passes as its seventh
        // argument.
        query.put("s", String.valueOf(2));
        AppTypeHelper appTypeHelper=AppTypeHelper.INSTANCE;
        query.put("at", String.valueOf(appTypeHelper.getAPP_TYPE()));
        query.put("aus", String.valueOf(recordTime));
        final MultipartUtils multipartUtils = new MultipartUtils();
        // Image parts are built from picList up front and are sent only by the branches where
        // picList is non-empty.
        final List<MultipartBody.Part> imageParts = multipartUtils.buildImageParts(picList);
        // Audio plus at least one picture goes to publishTopicWithAudio. The audio body's media
        // type comes from guessMimeType applied to the file name.
        if (audio != null && picList.size() > 0) {
            final String name = audio.getName();
            final RequestBody requestBody1 = RequestBody
                    .create(MediaType.parse(multipartUtils.guessMimeType(name)), audio);
            TalkServices.services.getForumSendTopicApiLazy()
                    .publishTopicWithAudio(query, imageParts, requestBody1)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(context.bindToLifecycle())
                    .subscribe(observer);
        } else {
            // Reached with audio but an empty picList, so only the query and the audio body are
            // sent.
            if (audio != null) {
                final String name = audio.getName();
                RequestBody requestBody1 = RequestBody
                        .create(MediaType.parse(multipartUtils.guessMimeType(name)), audio);
                TalkServices.services.getForumSendTopicApiLazy()
                        .publishTopicAudioOnly(query,
                                requestBody1)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(context.bindToLifecycle())
                        .subscribe(observer);
            } else {
                // No audio here, so pictures alone go as a multipart request.
                if (picList.size() > 0) {
                    TalkServices.services.getForumSendTopicApiLazy()
                            .publishTopicMultipart(query, imageParts)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(context.bindToLifecycle())
                            .subscribe(observer);
                } else {
                    // Neither audio nor pictures: the fields go as separate arguments instead of
                    // the query map. recordTime is narrowed to int, so only its low 32 bits are
                    // sent; for example, 4294967297 arrives as 1.
                    TalkServices.services.getForumSendTopicApiLazy()
                            .publishTopicForm(userHelper.getUSERID(),
                                    skuHelper.getGROUP_ID(),
                                    topicType,
                                    cate,
                                    title,
                                    content,
                                    2,
                                    appTypeHelper.getAPP_TYPE(),
                                    (int) recordTime)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(context.bindToLifecycle())
                            .subscribe(observer);
                }
            }
        }
    }
}
