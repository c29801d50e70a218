package app.topic.di

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Raw file fetch API（按完整 URL 下载文件）
 */
interface FileFetchApi {
    @GET
    suspend fun fetchUrl(@Url url: String?): ResponseBody?
}
