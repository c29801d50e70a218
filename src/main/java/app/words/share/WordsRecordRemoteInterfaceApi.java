package app.words.share;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.english.words.business.record.share.WordsRecordShare;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The words study-record share card: a cover with an English/Chinese sentence of the given type
 * and the user's count.
 */
public interface WordsRecordRemoteInterfaceApi {

    @FormUrlEncoded
    @POST("sentence-config/by-type")
    Observable<BaseModle<WordsRecordShare>> getRecordShare(@Field("type") int type, @Field("userId") int userId);
}
