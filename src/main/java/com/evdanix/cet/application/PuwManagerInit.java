/*
 * Builds a map from popup kinds to lists of associated kinds, each paired with a number, and hands
 * the map to the PuwManager singleton.
 */
package com.evdanix.cet.application;

import com.evdanix.puwmanager.PuwAssociationMap;
import com.evdanix.puwmanager.PuwKind;
import com.evdanix.puwmanager.PuwManager;

import java.util.ArrayList;

public class PuwManagerInit {

    @SuppressWarnings("unchecked")
    public void init() {
        PuwAssociationMap puwAssociationMap = new PuwAssociationMap();
        ArrayList<PuwAssociationMap.Association> arrayList;
        arrayList = new ArrayList<>();
        arrayList.add(new PuwAssociationMap.Association(PuwKind.HOME_PAGE_ONCE_A_DAY_CLOCK, 3));
        puwAssociationMap.put(PuwKind.IMPORTANCE_NOTIFY, arrayList);

        // A fresh list, so the list already put for IMPORTANCE_NOTIFY keeps its single entry.
        arrayList = new ArrayList<>();
        arrayList.add(new PuwAssociationMap.Association(PuwKind.HOME_PAGE_ONCE_A_DAY_CLOCK, 3));
        arrayList.add(new PuwAssociationMap.Association(PuwKind.IMPORTANCE_NOTIFY, 10));
        puwAssociationMap.put(PuwKind.HOME_PAGE_TWICE_A_DAY_GET_MATERIALS, arrayList);

        PuwManager.getInstance().initPuwAssociation(puwAssociationMap);
    }
}
