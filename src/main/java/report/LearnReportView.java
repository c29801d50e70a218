package report;

import com.evdanix.cyleria.entity.ClassLearnReportBean;

/**
 * Shows a class's learning report (tormevel.presenter.TormeVelPresenter.loadLearnReport).
 */
public interface LearnReportView {

    void showLearnReport(ClassLearnReportBean report);
}
