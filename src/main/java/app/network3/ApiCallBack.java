/*
 * Retrofit callback base that sorts each result into a network failure, a business error or data,
 * and expects every response body to be a Slot.
 */
package app.network3;

import android.content.Context;

import com.tencent.mars.xlog.Log;

import common.slot.Slot;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallBack<T> implements Callback<T> {

    /**
     * The context is accepted but not kept.
     */
    public ApiCallBack(Context context) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("ApiCallBack", t.toString());
        handleFailure();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A null body goes to handleBusinessError(null), and a NullPointerException thrown by that
        // handler is swallowed.
        if (response.body() == null) {
            try {
                handleBusinessError(null);
            } catch (NullPointerException ignored) {
            }
            return;
        }
        // The cast throws ClassCastException unless T is a Slot type; a position other than
        // Slot.count is treated as a business error.
        Slot slot = (Slot) response.body();
        if (slot.getPosition() != Slot.count) {
            handleBusinessError(slot);
            return;
        }
        handleData(response.body());
    }

    public abstract void handleFailure();

    public abstract void handleBusinessError(Slot slot);

    public abstract void handleData(T body);
}
