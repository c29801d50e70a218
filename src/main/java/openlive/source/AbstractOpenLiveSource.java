/*
 * Base for live-list sources: each instance creates its repository through DefaultSourceHolder on
 * the first getSource call and reuses it afterward, so a subclass only chooses which repository
 * method to call.
 */
package openlive.source;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt;

import openlive.OpenLiveModel;
import openlive.OpenLiveRepository;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractOpenLiveSource implements OpenLiveModel {

    @NotNull
    private final Lazy source;

    public AbstractOpenLiveSource() {
        new AtomicReference<>();
        // Kotlin's default lazy is synchronized, so concurrent first calls still create a single
        // repository.
        source = LazyKt.lazy(DefaultSourceHolder.INSTANCE);
    }

    @NotNull
    protected final OpenLiveRepository getSource() {
        return (OpenLiveRepository) source.getValue();
    }
}
