// Stand-in for the indicator interface of the banner library that the posters module carries under its own package (not served).
package com.evdanix.posters.banner.indicator;

import android.view.View;

import com.evdanix.posters.banner.config.IndicatorConfig;

/** A page indicator: told the page count and the current page, shown as a view. */
public interface Indicator {
    View getIndicatorView();

    IndicatorConfig getIndicatorConfig();

    void onPageChanged(int count, int currentPosition);
}
