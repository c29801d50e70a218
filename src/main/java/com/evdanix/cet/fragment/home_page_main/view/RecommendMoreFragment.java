/*
 * The recommendation list preset to MoreStudy, though bundle values can still override type.
 */
package com.evdanix.cet.fragment.home_page_main.view;

public class RecommendMoreFragment extends RecommendStudyFragment {

    {
        type = RecommendView.RecommendType.MoreStudy.getValue();
    }

}
