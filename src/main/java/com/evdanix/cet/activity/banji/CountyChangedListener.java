package com.evdanix.cet.activity.banji;

import com.evdanix.cet.entity.AddressData;
import com.evdanix.cet.view.WheelView;

/** The district wheel of the region picker: the picked region becomes "province city district". */
final class CountyChangedListener implements WheelView.OnWheelChangedListener {
    private final WriteUserExpressInfoActivity activity;
    private final WheelView countryView;
    private final WheelView cityView;
    private final String[][][] counties;

    CountyChangedListener(WriteUserExpressInfoActivity activity, WheelView countryView, WheelView cityView,
            String[][][] counties, WheelView countyView) {
        this.activity = activity;
        this.countryView = countryView;
        this.cityView = cityView;
        this.counties = counties;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        pick(activity, countryView.getCurrentItem(), cityView.getCurrentItem(), newValue, counties);
    }

    /** Puts the region of these wheel positions into the activity's picked region (space-separated, as the save splits it). */
    static void pick(WriteUserExpressInfoActivity activity, int country, int city, int county, String[][][] counties) {
        activity.selectedRegion = AddressData.PROVINCES[country] + " " + activity.addressData.CITIES[country][city]
                + " " + counties[country][city][county];
    }
}
