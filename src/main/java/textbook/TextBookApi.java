package textbook;

import com.evdanix.cyleria.entity.TextBookEntity;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service for the online textbook list; each call returns an Observable stream wrapping a
 * BaseModel whose payload is a list of TextBookEntity.
 */
public interface TextBookApi {
    /**
     * Form-encoded POST, so the three parameters are sent as form fields under the names given in
     * each Field annotation.
     */
    @FormUrlEncoded
    @POST("/classes/getOnlineBookList")
    Observable<BaseModel<List<TextBookEntity>>> getOnlineBookList(@Field("classStudentId") int classStudentId,
                                                           @Field("classTypeId") long classTypeId,
                                                           @Field("page") int page);

}
