package duia.living.sdk.living.play.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/**
 * Gift notices of the live room, one at a time: each gift message waits in the queue, is shown
 * in the room's gift-count view ("name 送出 gift") for a while and then gives way to the next.
 */
public class LivingGiftNoticeManager {
    /** Time one notice stays, in milliseconds. */
    static final long SHOW_MS = 2500;

    public static final LinkedList<DuiaChatMessage> queue = new LinkedList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static TextView noticeView;
    private static boolean showing;

    /** Queues a gift message for the given notice view. */
    public static void add(DuiaChatMessage message, TextView view) {
        if (message == null || view == null) return;
        noticeView = view;
        queue.add(message);
        if (!showing) showNext();
    }

    private static void showNext() {
        final DuiaChatMessage next = queue.poll();
        if (next == null || noticeView == null) {
            showing = false;
            if (noticeView != null) noticeView.setVisibility(View.GONE);
            return;
        }
        showing = true;
        CharSequence gift = next.getMessage() != null ? next.getMessage() : next.getStrText();
        noticeView.setText(next.getSendName() + " 送出 " + gift);
        noticeView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        }, SHOW_MS);
    }

    /** Clears the queue and stops showing (the room closes). */
    public static void destroy() {
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        noticeView = null;
        showing = false;
    }
}
