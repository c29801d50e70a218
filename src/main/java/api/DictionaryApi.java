/*
 * Declares one GET lookup that sends its word, key and type arguments as the w, key and type query
 * parameters of dictionary.php.
 */
package api;

import com.evdanix.cet.http.bean.select.words.JinShanSelectWordBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 金山词霸查词dictionary
 */

public interface DictionaryApi {
    @GET("dictionary.php")
    Observable<JinShanSelectWordBean> lookupWord(@Query("w") String words, @Query("key") String keys, @Query("type") String types);
}
