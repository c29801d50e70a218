// Stand-in for the player of downloaded replays (the Gensee offline player, which can't be had): plays nothing, says so.
package com.evdanix.down.utils;

import android.content.Context;
import android.widget.Toast;

import com.evdanix.down.down.DownLivingInfo;

public final class RecordPlayer {

    private RecordPlayer() {
    }

    public static void play(Context context, DownLivingInfo info) {
        ToastUtils.show(context, "无法播放：" + info.getTitle(), Toast.LENGTH_SHORT);
    }
}
