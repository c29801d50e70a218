/*
 * Ignores the response of a successful ad-position statistics request; PosterManager passes the
 * shared instance as the success callback.
 */
package clipboard;

import com.evdanix.posters.model.BaseModel;

import io.reactivex.functions.Consumer;

final class AdPositionStatsSuccessConsumer<T> implements Consumer<BaseModel<String>> {
    public static final AdPositionStatsSuccessConsumer instance = new AdPositionStatsSuccessConsumer();

    @Override
    public final void accept(BaseModel<String> model) {

    }
}
