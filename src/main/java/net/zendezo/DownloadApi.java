package net.zendezo;

import io.reactivex.l_2;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming
    @GET
    l_2<ResponseBody> download(@Header("RANGE") String range, @Url String url);
}
