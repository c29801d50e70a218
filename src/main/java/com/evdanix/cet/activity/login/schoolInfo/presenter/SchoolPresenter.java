/*
 * Fetches the provinces through SchoolInfoLoader, fills the screen's expandable list with them,
 * then tries to set the nearby region from the device's province. Two events feed deliverNearby:
 * the province load finishing, and initLocation finding a last known location. deliverNearby acts
 * only once the callback is set and the provinces have loaded. The region is the admin area the
 * platform Geocoder reports for the location; it is handed to SchoolDataManager, and the
 * ActionCallback hears success or failure.
 */
package com.evdanix.cet.activity.login.schoolInfo.presenter;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ExpandableListView;

import com.evdanix.cet.activity.login.schoolInfo.model.SchoolInfoLoader;
import com.evdanix.cet.activity.login.schoolInfo.view.ActionCallback;
import com.evdanix.cet.activity.login.schoolInfo.view.SchoolListView;
import com.evdanix.cet.activity.login.schoolInfo.view.SchoolProvinceAdapter;
import com.evdanix.cet.data.local.school.SchoolDataManager;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;

import java.util.List;
import java.util.Locale;

/**
 * Loads the provinces with their colleges into the school list, and the colleges of the province
 * the device is in (from its last known location) as the nearby list.
 */
public class SchoolPresenter {
    private final Activity activity;
    private final SchoolListView view;
    /**
     * Null until initLocation finds a last known network location.
     */
    private Location location;
    private ActionCallback nearbyCallback;
    /**
     * Set only after a successful load, so deliverNearby applies a region only once
     * SchoolDataManager already holds the provinces.
     */
    private boolean provincesLoaded;

    public SchoolPresenter(Activity activity, SchoolListView view) {
        this.activity = activity;
        this.view = view;
    }

    /** Loads the provinces, then fills the nearby list from the location; the callback hears which. */
    public void loadNearbySchools(final ActionCallback callback) {
        // Stored before the load so deliverNearby can reach it later from either path.
        nearbyCallback = callback;
        view.showLoading();
        new SchoolInfoLoader().load(view.getContext(), activity, new SchoolInfoLoader.Callback2() {
            @Override
            public void onLoaded(List<SchoolProvince> provinces) {
                view.hideLoading();
                provincesLoaded = true;
                showProvinces(provinces);
                // If the location is not known yet, this reports failure. A later initLocation
                // that finds a location runs deliverNearby again, so the callback may hear
                // onFailure and then onSuccess.
                deliverNearby();
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showToast(message);
                // A load error calls onFailure directly; provincesLoaded stays false, so a later
                // initLocation returns early from deliverNearby.
                callback.onFailure();
            }
        });
    }

    private void showProvinces(List<SchoolProvince> provinces) {
        ExpandableListView list = view.getProvinceList();
        list.setAdapter(new SchoolProvinceAdapter(view.getContext(), provinces));
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Forwards the group and child positions only when the activity implements the
                // listener; returning true marks the click handled either way.
                if (activity instanceof SchoolProvinceAdapter.OnSchoolSelectedListener) {
                    ((SchoolProvinceAdapter.OnSchoolSelectedListener) activity).onChildSelected(groupPosition, childPosition);
                }
                return true;
            }
        });
    }

    private void deliverNearby() {
        if (nearbyCallback == null || !provincesLoaded) {
            return;
        }
        String region = regionOf(location);
        // Succeeds only when a region was found and setNearbyRegion returns true; a missing
        // location, an absent Geocoder or a lookup error all end in onFailure.
        if (region != null && SchoolDataManager.getInstance().setNearbyRegion(region)) {
            nearbyCallback.onSuccess();
        } else {
            nearbyCallback.onFailure();
        }
    }

    private String regionOf(Location at) {
        // Geocoder.isPresent is false on devices without a geocoding backend, so no lookup is
        // attempted there.
        if (at == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            // Asks synchronously, on the calling thread, for at most one address in the China
            // locale; getAdminArea gives that address's top administrative area.
            List<Address> found = new Geocoder(view.getContext(), Locale.CHINA)
                    .getFromLocation(at.getLatitude(), at.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0).getAdminArea();
        } catch (Exception e) {
            return null;
        }
    }

    /** Takes the device's last known location (after the location permission) for the nearby list. */
    public void initLocation() {
        try {
            // Reads only the network provider's cached fix and requests no new location, so a
            // device without a cached fix keeps location null.
            LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
            location = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            location = null;
        }
        // With no location, nothing is reported to the nearby callback from here.
        if (location != null) {
            deliverNearby();
        }
    }
}
