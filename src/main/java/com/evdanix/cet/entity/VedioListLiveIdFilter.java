/*
 * Selects the live identifier from an OpenLive or a ModelExamPcResultInfo according to its
 * operatorCompany code.
 */
package com.evdanix.cet.entity;

import com.evdanix.cet.entity.mokao.ModelExamPcResultInfo;
import com.evdanix.openlive.bean.OpenLive;

public class VedioListLiveIdFilter {
    /**
     * Code 1 returns getCcliveId() and code 2 returns getLiveId(); any other code, such as 0 or 3,
     * falls through.
     */
    public static String filterLiveId(OpenLive openLive){
        if(openLive.getOperatorCompany() == 1){
            return openLive.getCcliveId();
        }else if(openLive.getOperatorCompany() == 2){
            return openLive.getLiveId();
        }
        // An empty string, not null, signals an unmatched code.
        return "";
    }

    /**
     * Same two-code rule as filterLiveId.
     */
    public static String filterLiveIdModelExam(ModelExamPcResultInfo modelExamRecentlyMakeupRecordInfo){
        if(modelExamRecentlyMakeupRecordInfo.getOperatorCompany() == 1){
            return modelExamRecentlyMakeupRecordInfo.getCcliveId();
        }else if(modelExamRecentlyMakeupRecordInfo.getOperatorCompany() == 2){
            return modelExamRecentlyMakeupRecordInfo.getLiveId();
        }
        return "";
    }
}
