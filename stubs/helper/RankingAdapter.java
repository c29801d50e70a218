// Stand-in for the CC classroom SDK's parser of a room's entry (dispatch) address: reads the room and user ids from the address's query, with no network.
package helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public final class RankingAdapter {

    /** The parse's progress: onStart first, then onSuccess, or onFailure with the reason. */
    public interface LoadCallback {
        void onStart();

        void onSuccess();

        void onFailure(String reason);
    }

    private RankingAdapter() {
    }

    /** Reads roomid and userid from the address; either missing fails the parse. */
    public static void parse(Context context, String url, LoadCallback callback) {
        callback.onStart();
        Uri uri = Uri.parse(url);
        String room = uri.getQueryParameter("roomid");
        String user = uri.getQueryParameter("userid");
        if (TextUtils.isEmpty(room) || "null".equals(room) || TextUtils.isEmpty(user)) {
            callback.onFailure("no room or user in " + url);
            return;
        }
        callback.onSuccess();
    }
}
