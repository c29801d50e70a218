/*
 * Holds one shared, lock-guarded copy of the loaded provinces. From it the manager flattens all
 * colleges, looks a province up by id, and builds the nearby lists that match a region name. The
 * chosen college is written to and read from private shared preferences, so it outlives reset,
 * which only drops the in-memory instance.
 */
package com.evdanix.cet.data.local.school;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;

import java.util.ArrayList;
import java.util.List;

/** The provinces and colleges last loaded from the server, and the college the learner chose. */
public final class SchoolDataManager {
    private static final String PREFS = "cet_user_school";
    private static SchoolDataManager instance;
    private List<SchoolProvince> provinces = new ArrayList<>();
    private List<SchoolProvince> nearbyProvinces = new ArrayList<>();
    private List<SchoolInfo> nearbySchools = new ArrayList<>();

    private SchoolDataManager() {
    }

    public static synchronized SchoolDataManager getInstance() {
        if (instance == null) {
            instance = new SchoolDataManager();
        }
        return instance;
    }

    public synchronized void setProvinces(List<SchoolProvince> loaded) {
        // Copies the given list so later changes by the caller don't reach it; null becomes an
        // empty list.
        provinces = loaded == null ? new ArrayList<SchoolProvince>() : new ArrayList<>(loaded);
    }

    public synchronized List<SchoolProvince> getProvinces() {
        return new ArrayList<>(provinces);
    }

    public synchronized List<SchoolInfo> getAllSchools() {
        List<SchoolInfo> all = new ArrayList<>();
        for (SchoolProvince p : provinces) {
            all.addAll(p.getSchools());
        }
        return all;
    }

    public synchronized SchoolProvince getRegionById(int regionId) {
        for (SchoolProvince p : provinces) {
            if (p.getId() == regionId) {
                return p;
            }
        }
        return null;
    }

    /** The colleges of the province the learner is in, each with its province at the same position. */
    public synchronized boolean setNearbyRegion(String regionName) {
        // Both lists are created anew on each call, so lists handed out earlier keep their old
        // content. They grow together, one province entry per college, so index i of one belongs
        // with index i of the other.
        nearbyProvinces = new ArrayList<>();
        nearbySchools = new ArrayList<>();
        for (SchoolProvince p : provinces) {
            // Names match when either starts with the other: "Hebei Province" matches a province
            // named "Hebei", and so does "Hebei". A null region name matches nothing and leaves
            // both lists empty.
            if (regionName != null && p.getName() != null
                    && (regionName.startsWith(p.getName()) || p.getName().startsWith(regionName))) {
                for (SchoolInfo school : p.getSchools()) {
                    nearbyProvinces.add(p);
                    nearbySchools.add(school);
                }
            }
        }
        return !nearbySchools.isEmpty();
    }

    public synchronized List<SchoolProvince> getNearbyProvinces() {
        return nearbyProvinces;
    }

    public synchronized List<SchoolInfo> getNearbySchools() {
        return nearbySchools;
    }

    /** Forgets what was loaded (a new session). */
    public static synchronized void reset() {
        // The next getInstance creates an empty manager; code still holding the old one keeps its
        // data.
        instance = null;
    }

    /** Keeps the college the learner chose. */
    public void saveUserSchool(Context context, SchoolProvince province, SchoolInfo school) {
        SharedPreferences.Editor e = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        e.putInt("schoolId", school.getId()).putString("schoolName", school.getName());
        // With no province, only the college keys are written, so province keys from an earlier
        // save remain.
        if (province != null) {
            e.putInt("provinceId", province.getId()).putString("provinceName", province.getName());
        }
        e.apply();
    }

    /** The name of the college the learner chose, or null. */
    public String getUserSchoolName(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("schoolName", null);
    }
}
