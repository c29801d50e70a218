package com.evdanix.cet.activity.evolution;

import io.reactivex.functions.Consumer;

/** The back button of the evolution page: closes it. */
final class BackButtonClickConsumer implements Consumer<Object> {
    private final EvolutionActivity activity;

    BackButtonClickConsumer(EvolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.finish();
    }
}
