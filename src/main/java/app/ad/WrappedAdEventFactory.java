/*
 * Decorates another AdEventFactory so that each event it creates is wrapped in a WrappedAdEvent.
 * That wrapper passes handle and canHandle straight through to the inner event, so results match
 * those of the inner factory.
 */
package app.ad;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class WrappedAdEventFactory implements AdEventFactory {

    @NotNull
    private final AdEventFactory origin;


    public WrappedAdEventFactory(@NotNull AdEventFactory originFactory) {
        super();
        this.origin = originFactory;
    }

    @Override
    @NotNull
    public AdEvent create(@NotNull AdBean ad) {
        // The origin factory is called once per create, and each call returns a new wrapper around
        // whatever event that factory built.
        return new WrappedAdEvent(origin.create(ad));
    }


    public final static class WrappedAdEvent implements AdEvent {

        @NotNull
        private final AdEvent origin;

        public WrappedAdEvent(@NotNull AdEvent originEvent) {
            super();
            this.origin = originEvent;
        }

        @Override
        public void handle(@NotNull Context context, @NotNull AdBean adBean) {
            origin.handle(context, adBean);
        }

        @Override
        public boolean canHandle(@NotNull Context context, @NotNull AdBean adBean) {
            return origin.canHandle(context, adBean);
        }

    }

}
