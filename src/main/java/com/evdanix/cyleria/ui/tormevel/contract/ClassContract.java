package com.evdanix.cyleria.ui.tormevel.contract;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;

import java.util.List;
import java.util.Map;

/**
 * What the class home's ChapterPresenter tells its screens (the class home, its learn tabs).
 */
public interface ClassContract {

    interface ClassContractView {
        /** Chapters from the local course table (may be empty when nothing is stored yet). */
        void onChaptersLoaded(List<ChapterBean> chapters);

        /** Chapters from the server; null when the request failed. */
        void onChaptersRefreshed(List<ChapterBean> chapters);

        /** The class's interview (booking) state; null when there is none or the request failed. */
        void onInterviewLoaded(ClassInterViewBean interViewBean);

        /** Live-lesson user info by course uuid and homework by course id. */
        void onChapterDataLoaded(Map<String, ScheduleUserInfoBean> userInfoMap,
                                 Map<Integer, HomeWorkEntity> homeWorkMap, boolean isRefresh);
    }
}
