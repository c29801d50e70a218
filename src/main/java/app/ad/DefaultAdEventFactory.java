/*
 * Default factory: TypedAdEventFactory picks a handler from the ad's type, and
 * WrappedAdEventFactory wraps the handler it returns.
 */
package app.ad;

import org.jetbrains.annotations.NotNull;

public final class DefaultAdEventFactory implements AdEventFactory {

    private final WrappedAdEventFactory factory = new WrappedAdEventFactory(new TypedAdEventFactory());


    @Override
    @NotNull
    public AdEvent create(@NotNull AdBean ad) {
        return factory.create(ad);
    }

}
