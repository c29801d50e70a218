package com.evdanix.qbankbase.ui.home.contract;

import com.evdanix.qbankbase.bean.Subject;

import java.util.List;

/** The old question bank's home page: its modules, the statistics cards and the no-network state. */
public interface HomePageContract {

    interface HomePageView {
        void setModules(List<Subject.Module> modules);

        void showNoNetwork();

        void hideNoNetwork();

        /** the page finished loading: the parent ends its pull-to-refresh */
        void notifyParentRefresh();

        void expandCards();

        void collapseCards();

        void showGuide();
    }

    interface HomePagePresenter {
        /** loads the subject's modules and the user's statistics from the server */
        void loadData();

        /** shows again what the last load brought, without the server */
        void refreshData();

        /** the statistics cards: both side by side, or the left one alone */
        void toggleCards();
    }
}
