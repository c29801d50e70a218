package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.CityList;

import java.util.List;

/** The real-paper list's city filter. */
public interface CityListContract {

    interface CityListView {
        /** the cities that have papers of the type; null when the request failed */
        void showCityList(List<CityList.City> list);
    }
}
