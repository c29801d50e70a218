package listener;

import android.view.View;

import com.evdanix.notice.model.JpushMessageEntity;

/**
 * Told when the picture of a push-message dialog is tapped, with the message it shows.
 */
public interface OnMessageClickListener {
    void onClickImpl(View view, JpushMessageEntity message);
}
