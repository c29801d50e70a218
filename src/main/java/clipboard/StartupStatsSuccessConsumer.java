/*
 * Ignores the response of a successful startup statistics request; PosterManager passes the shared
 * instance as the success callback.
 */
package clipboard;

import com.evdanix.posters.model.BaseModel;

import io.reactivex.functions.Consumer;

final class StartupStatsSuccessConsumer<T> implements Consumer<BaseModel<String>> {
    public static final StartupStatsSuccessConsumer instance = new StartupStatsSuccessConsumer();

    @Override
    public final void accept(BaseModel<String> model) {

    }
}
