package navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.cet.notification.JpushMessageDialogFragmentProxy;
import com.evdanix.notice.model.JpushMessageEntity;

/**
 * Opens an important notice: its dialog over the screen in front (a notice that is not stored,
 * or no screen in front, opens nothing).
 */
public final class NoticeNavigator {

    private NoticeNavigator() {
    }

    public static void openNotice(Context context, JpushMessageEntity notice, Bitmap bitmap) {
        if (notice == null) {
            return;
        }
        Activity top = context instanceof FragmentActivity ? (Activity) context : ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity) || top.isFinishing()) {
            return;
        }
        new JpushMessageDialogFragmentProxy(notice, bitmap)
                .show(((FragmentActivity) top).getSupportFragmentManager(), "important_notice");
    }
}
