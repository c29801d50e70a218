/*
 * Retrofit interface for one streamed GET whose full URL is given per call and whose RANGE header
 * carries the resume offset, returning the raw body as an Observable.
 */
package com.evdanix.textdown.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 类说明：下载时的service
 * 如果文件过大，ResponseBody存入内存必然会造成OOM！所以，下载大文件的时候，要求我们加上@Streaming注解。
 * 通过@Url动态传入Url。
 *  @Streaming 标记可能会导致内存溢出的接口，比如下载大文件
 */

public interface HttpDownService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start,
                                            @Url String url);
}
