/*
 * Fetches one word book by id through a form-encoded POST that sends wordsID as the field named
 * id; the result is nullable.
 */
package api

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WordsBookApi {
    @POST("book/findById")
    @FormUrlEncoded
    suspend fun findWordsBookById(@Field("id") wordsID: Long):BaseModel<SmallProgramWordsBook>?
}
