/*
 * Carries the List<Integer> generic type to Gson for decoding stored notice ids.
 */
package clipboard;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class NoticeIdListToken extends TypeToken<List<Integer>> {
    NoticeIdListToken() {
    }
}
