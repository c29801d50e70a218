package com.evdanix.cet.net;

import com.evdanix.cet.activity.words.mission.ProgressCallback;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetBanners;
import com.evdanix.cet.entity.DownLoadZip;
import com.evdanix.cet.entity.Rankinfo;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.entity.schoolInfo.UserSchoolInfo;
import com.evdanix.cet.http.url.HttpUrl;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Calls of the legacy words screens to the English server: the words voice pack (its size and
 * address, then the zip itself, with download progress) and the words hero board.
 */
public class ApiClient {

    interface WordsPackService {
        /** Size and address of the sku's words voice pack. */
        @FormUrlEncoded
        @POST("learn-app/word/voice-zip")
        Call<BaseModle<DownLoadZip>> getWordsZip(@Field("skuId") int skuId);

        /** Uploads the learner's words score and returns the learner's place on the hero board. */
        @FormUrlEncoded
        @POST("learn-app/word/rank")
        Call<BaseModle<Rankinfo>> getWordsRank(@FieldMap Map<String, String> params);

        @Streaming
        @GET
        Call<ResponseBody> download(@Url String url);

        /** The learner's word states of a sku kept on the server. */
        @FormUrlEncoded
        @POST("learn-app/word/state-list")
        Call<BaseModle<List<WordStateTable>>> getWordStates(@Field("userId") int userId, @Field("skuId") int skuId);

        /** Sends word states (a JSON array) to the server; answers how many it keeps. */
        @FormUrlEncoded
        @POST("learn-app/word/state-upload")
        Call<BaseModle<Integer>> uploadWordStates(@Field("userId") int userId, @Field("skuId") int skuId,
                                                  @Field("states") String states);

        /** The learner's college and major. */
        @FormUrlEncoded
        @POST("learn-app/user/school-info")
        Call<BaseModle<UserSchoolInfo>> getUserSchoolInfo(@Field("userId") int userId);
    }

    /** The legacy words home's calls. */
    public interface WordApi {
        /** How many word states of the learner the server keeps (0: nothing to bring over). */
        @FormUrlEncoded
        @POST("learn-app/word/sync-state")
        Call<BaseModle<Integer>> getSyncState(@Field("skuId") int skuId, @Field("userId") int userId);

        /** Size and address of the sku's words voice pack. */
        @FormUrlEncoded
        @POST("learn-app/word/voice-zip")
        Call<BaseModle<DownLoadZip>> getSpeechZip(@Field("skuId") int skuId);

        /** The sku's words special item (its teaching videos, jxsp). */
        @FormUrlEncoded
        @POST("learn-app/word/special-items")
        Observable<BaseModle<SpecialItemInfo>> getSpecialItems(@Field("skuId") int skuId);
    }

    public interface CommonApi {
        /** The banners of the app type and sku at a place (3: the words home). */
        @FormUrlEncoded
        @POST("learn-app/banner/list")
        Call<BaseModle<List<CetBanners>>> getBanners(@Field("appType") int appType, @Field("skuId") int skuId,
                                                     @Field("position") int position);
    }

    public interface DownloadApi {
        @Streaming
        @GET
        Call<ResponseBody> download(@Url String url);
    }

    /** Told how much of a download has been read. */
    public interface DownloadProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    public static WordApi getWordApi() {
        return retrofit(new OkHttpClient()).create(WordApi.class);
    }

    public static CommonApi getCommonApi() {
        return retrofit(new OkHttpClient()).create(CommonApi.class);
    }

    /** Downloads whose progress goes to the listener; the caller enqueues the call. */
    public static DownloadApi getDownloadApi(final DownloadProgressListener listener) {
        final ProgressCallback progress = new ProgressCallback(null, null) {
            @Override
            public void onProgressUpdate(long total, long read, boolean done) {
                listener.update(read, total, done);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        };
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new ProgressBody(response.body(), progress)).build();
                })
                .build();
        return retrofit(client).create(DownloadApi.class);
    }

    private static ApiClient instance;
    private final WordsPackService service;

    private ApiClient() {
        service = retrofit(new OkHttpClient()).create(WordsPackService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private static Retrofit retrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.getENGLISH_URL_ENV())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** The order calls of the old goods screens (com.evdanix.cet.network.ApiClient's service). */
    public static com.evdanix.cet.network.ApiClient.Service getApiService() {
        return com.evdanix.cet.network.ApiClient.getService();
    }

    public Call<BaseModle<DownLoadZip>> getWordsZip(int sku) {
        return service.getWordsZip(sku);
    }

    public Call<BaseModle<Rankinfo>> getWordsRank(Map<String, String> params) {
        return service.getWordsRank(params);
    }

    public Call<BaseModle<List<WordStateTable>>> getWordStates(int userId, int skuId) {
        return service.getWordStates(userId, skuId);
    }

    public Call<BaseModle<Integer>> uploadWordStates(int userId, int skuId, String states) {
        return service.uploadWordStates(userId, skuId, states);
    }

    public Call<BaseModle<UserSchoolInfo>> getUserSchoolInfo(int userId) {
        return service.getUserSchoolInfo(userId);
    }

    /** Starts the download of the file at url; progress and the result go to the callback. */
    public Call<ResponseBody> download(String url, final ProgressCallback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressBody(response.body(), callback))
                            .build();
                })
                .build();
        Call<ResponseBody> call = retrofit(client).create(WordsPackService.class).download(url);
        call.enqueue(callback);
        return call;
    }

    /** A response body that tells the callback how much of it has been read. */
    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressCallback callback;
        private BufferedSource source;

        ProgressBody(ResponseBody body, ProgressCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source in) {
            return new ForwardingSource(in) {
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    read += n != -1 ? n : 0;
                    callback.onProgressUpdate(contentLength(), read, n == -1);
                    return n;
                }
            };
        }
    }
}
