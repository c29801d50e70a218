/*
 * Adapts Retrofit callbacks so subclasses get onSuccess only for an HTTP 200 response whose body
 * has state 0; every other response, and every transport failure, arrives at onError.
 */
package app.network2;

import com.evdanix.onlineconfig.retrofit.BaseModle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义回调
 *
 */
public abstract class ApiCallback<T extends BaseModle> implements Callback<T> {

  public ApiCallback() {
  }

  @Override
  public void onFailure(Call<T> call, Throwable t) {
    onError(call, t);
  }

  public abstract void onError(Call<T> call, Throwable t);

  @Override
  public void onResponse(Call<T> call, Response<T> response) {
    // A null body produces a message carrying the raw HTTP code; otherwise the body's stateInfo
    // becomes the error message.
    if (response.raw().code() == 200 && response.body() != null && (response.body().getState() == 0)) {
      onSuccess(call, response);
    } else {
       if (response.body() == null){
         onError(call,new Throwable("请求结果异常,错误码:"+ response.raw().code()));
       }else {
         onError(call, new Throwable(response.body().getStateInfo()));
       }
    }
  }

  public abstract void onSuccess(Call<T> call, Response<T> response);

}
