/*
 * Turns a TaskChain result into feedback: the first four flag checks each show a centered toast, a
 * deleted result is logged and passed to the OkCallback as 1, and any other result is passed as 0.
 */
package app.media;

import com.evdanix.community.R;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.tencent.mars.xlog.Log;

import org.jetbrains.annotations.NotNull;

public final class StatusErrorHandler extends TaskChain.TaskCallback {
    public interface OkCallback {
        void onResult(int resultFlag);
    }

    @NotNull
    private final OkCallback callback;

    public StatusErrorHandler(@NotNull OkCallback okCallback) {
        super();
        this.callback = okCallback;
    }

    @Override
    protected void onResult(int result) {
        // Checks run in order and the first match wins, so a result carrying several flags shows
        // only the earliest message; the toast branches never call the callback.
        if (TaskChain.TaskFlags.isErrorFlag(result)) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.community_error));
        } else if (TaskChain.TaskFlags.hasFlag8(result)) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.community_class_overdue));
        } else if (TaskChain.TaskFlags.isNotFlag1(result)) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.community_communityno));
        } else if (TaskChain.TaskFlags.isCommunityClosed(result)) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.community_communityno));
        } else if (TaskChain.TaskFlags.isDeleted(result)) {
            Log.e("CommunityStatus", "帖子异常");
            callback.onResult(1);
        } else {
            callback.onResult(0);
        }
    }
}
