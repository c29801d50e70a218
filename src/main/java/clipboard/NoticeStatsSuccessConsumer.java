/*
 * Ignores the response of a successful notice statistics request; PosterManager passes the shared
 * instance as the success callback.
 */
package clipboard;

import com.evdanix.posters.model.BaseModel;

import io.reactivex.functions.Consumer;

final class NoticeStatsSuccessConsumer<T> implements Consumer<BaseModel<String>> {
    public static final NoticeStatsSuccessConsumer instance = new NoticeStatsSuccessConsumer();

    @Override
    public final void accept(BaseModel<String> model) {

    }
}
