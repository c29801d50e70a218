package viewevents;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

/**
 * The app's shorthand for RxBinding's view clicks: an Observable that emits on each click of the view.
 */
public final class RxViewClicks {
    private RxViewClicks() {
    }

    public static Observable<Object> clicks(View view) {
        return RxView.clicks(view);
    }
}
