/*
 * Contract for views that receive recommendation items through showRecommendList. RecommendType's
 * values, 1 and 2, select which list and title a fragment shows.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import com.evdanix.cet.entity.RecommendStudy;

import java.util.List;

import app.callback3.ViewCallback;

public interface RecommendView extends ViewCallback {

    enum RecommendType {
        RecommendStudy(1),//推荐学习
        MoreStudy(2);//更多学习

        int value;

        RecommendType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    void showRecommendList(List<RecommendStudy> list);
}
