/*
 * Issues a GET to dictionary.php that maps the word, key and format to the query parameters w, key
 * and type; Retrofit leaves any null argument out of the query.
 */
package api

import com.evdanix.cet.http.bean.select.words.JinShanSelectWordBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Word lookup against the dictionary service.
 */
interface DictionaryApi2 {

    @GET("dictionary.php")
    suspend fun queryWord(
        @Query("w") word: String?,
        @Query("key") appKey: String?,
        @Query("type") resultFormat: String?
    ): JinShanSelectWordBean?
}
