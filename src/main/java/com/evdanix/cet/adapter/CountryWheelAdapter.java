package com.evdanix.cet.adapter;

import android.content.Context;

import com.evdanix.cet.entity.AddressData;

/** The first wheel of the region picker: the provinces. */
public class CountryWheelAdapter extends ArrayWheelAdapter<String> {
    public CountryWheelAdapter(Context context) {
        super(context, AddressData.PROVINCES);
        setTextSize(18);
    }
}
