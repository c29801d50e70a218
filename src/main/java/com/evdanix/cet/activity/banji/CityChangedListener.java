/*
 * Keeps the region picker consistent when the city wheel moves. The district wheel is refilled for
 * the current province and the new city, and the picked region is reset to that city's first
 * district.
 */
package com.evdanix.cet.activity.banji;

import com.evdanix.cet.view.WheelView;

/** The city wheel of the region picker: refills the district wheel from its first entry. */
final class CityChangedListener implements WheelView.OnWheelChangedListener {
    private final WriteUserExpressInfoActivity activity;
    private final WheelView countyView;
    private final String[][][] counties;
    private final WheelView countryView;

    CityChangedListener(WriteUserExpressInfoActivity activity, WheelView countyView, String[][][] counties,
            WheelView countryView, WheelView cityView) {
        this.activity = activity;
        this.countyView = countyView;
        this.counties = counties;
        this.countryView = countryView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateCountyWheel(countyView, counties, countryView.getCurrentItem(), newValue);
        // District 0 is passed because the refill starts the district wheel at its first entry.
        CountyChangedListener.pick(activity, countryView.getCurrentItem(), newValue, 0, counties);
    }
}
