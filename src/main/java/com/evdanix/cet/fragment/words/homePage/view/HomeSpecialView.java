package com.evdanix.cet.fragment.words.homePage.view;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.SpecialItemInfo;

/**
 * What the words home's special item (its teaching videos) tells its screen. typeCode 1 is the
 * special item request; conType 4 in onError is a failed special item request.
 */
public interface HomeSpecialView {
    void onSpecialItemsLoaded(BaseModle<SpecialItemInfo> listBaseModle);

    void onSpecialError(int typeCode, int code, String msg);

    void onSpecialResult(int typeCode, int code, String msg);

    void onEmptyData();

    void onError(Throwable error, int conType);
}
