package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.ExamPointVo;
import com.evdanix.qbankbase.bean.ListYearVo;

import java.util.List;

/** The exam-point lists and what their presenter hands them. */
public interface ExamPointContract {

    interface View2 {
        void showLoading();

        void hideLoading();

        /** the exam points asked for; null when the request failed */
        void showExamPoints(List<ExamPointVo> list);

        /** the years that hold exam points; null when the request failed */
        default void showYearList(List<ListYearVo.Year> list) {
        }

        /** the exam points of the year tried (getExamPointPage); null when the request failed */
        default void showExamPointPage(List<ExamPointVo> list) {
        }
    }
}
