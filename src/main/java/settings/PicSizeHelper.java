package settings;

import android.content.Context;

import com.evdanix.duiba.luntan.R;

/** The size (longest side, px) that pictures of a new topic are scaled down to before sending. */
public final class PicSizeHelper {
    private PicSizeHelper() {
    }

    public static int getPicSize(Context context) {
        return context.getResources().getInteger(R.integer.lt_topic_pic_size);
    }
}
