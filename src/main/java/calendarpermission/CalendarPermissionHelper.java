/*
 * Asks for calendar write and read access and always reports back through the callback's onSuccess
 * once the permission state is settled. If WRITE_CALENDAR is already granted, the callback fires
 * at once. Otherwise RxPermissions prompts for both permissions, and success is reported whether
 * or not they are granted, with a denial also showing a toast. An error from the permission stream
 * is only logged, so the callback is not called in that case.
 */
package calendarpermission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.annotations.NonNull;

import app.rx.Callback2;

import app.util.ToastUtils2;

import io.reactivex.functions.Consumer;

public class CalendarPermissionHelper {

    public void requestCalendarPermission(FragmentActivity activity, Callback2 callback) {

        // Only WRITE_CALENDAR is checked here, though both write and read are requested below, so
        // a granted write permission alone skips the prompt.
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            callback.onSuccess(null);
        } else {
            new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                    .request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                callback.onSuccess(null);
                            } else {
                                // A denial still reports success, so callers carry on without
                                // calendar access; the toast tells the user that reminders before
                                // live broadcasts won't arrive unless calendar permission is
                                // turned on in settings.
                                callback.onSuccess(null);
                                ToastUtils2.showToastInternal(activity.getApplicationContext(),"您将无法收到直播前的提醒，若想收到请去设置中将该应用的日历权限打开",1);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The callback is not invoked here, so a caller waiting on it gets no
                            // result after a stream error.
                            com.tencent.mars.xlog.Log.d("checkCalendarPermission", Log.getStackTraceString(throwable));
                        }
                    });
        }
    }
}
