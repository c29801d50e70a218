/*
 * Reacts to the province wheel. The city wheel is refilled for the new province and the district
 * wheel for that province's first city, and the picked region becomes that first city and its
 * first district.
 */
package com.evdanix.cet.activity.banji;

import com.evdanix.cet.view.WheelView;

/** The province wheel of the region picker: refills the city and district wheels from their first entries. */
final class CountryChangedListener implements WheelView.OnWheelChangedListener {
    private final WriteUserExpressInfoActivity activity;
    private final WheelView cityView;
    private final String[][] cities;
    private final WheelView countyView;
    private final String[][][] counties;

    CountryChangedListener(WriteUserExpressInfoActivity activity, WheelView cityView, String[][] cities,
            WheelView countyView, String[][][] counties, WheelView countryView) {
        this.activity = activity;
        this.cityView = cityView;
        this.cities = cities;
        this.countyView = countyView;
        this.counties = counties;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateCityWheel(cityView, cities, newValue);
        // City 0 here and in pick matches the refilled city wheel; for example, province 3 gives
        // cities[3] and counties[3][0].
        activity.updateCountyWheel(countyView, counties, newValue, 0);
        CountyChangedListener.pick(activity, newValue, 0, 0, counties);
    }
}
