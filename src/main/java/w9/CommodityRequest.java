package w9;

import android.content.Context;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.forum.Commendity;

import java.util.List;

import app.http.ErrorCallback;
import app.http.RetrofitClients;
import app.http.SuccessListener;
import retrofit2.Call;

/**
 * Asks for one page of the sku's commodities (goods with their sale activity or snap-up state)
 * and hands the list on; on failure the listener gets what the answer carried, or null.
 */
public class CommodityRequest {

    public Call<BaseModle<List<Commendity>>> requestCommodities(Context context, int skuId, int userId, int pageIndex, int pageSize,
                                                               final SuccessListener<List<Commendity>> listener) {
        Call<BaseModle<List<Commendity>>> call = RetrofitClients.englishService().getCommodityListPaged(skuId, userId, pageIndex, pageSize);
        call.enqueue(new ErrorCallback<BaseModle<List<Commendity>>>() {
            @Override
            public void handleSuccess(BaseModle<List<Commendity>> responseBody) {
                listener.onSuccsess(responseBody.getResInfo());
            }

            @Override
            public void handleError(Throwable throwable, BaseModle<List<Commendity>> responseBody) {
                listener.onError(responseBody == null ? null : responseBody.getResInfo());
            }
        });
        return call;
    }
}
