/*
 * Moves the activity's pager to the one page index fixed when this listener was built, so each dot
 * needs its own listener.
 */
package com.evdanix.cet.activity.evolution;

import android.view.View;

/** A dot under the evolution pages: shows its page. */
final class DotClickListener implements View.OnClickListener {
    private final EvolutionActivity activity;
    private final int position;

    DotClickListener(EvolutionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(position);
    }
}
