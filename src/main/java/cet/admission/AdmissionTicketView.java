/*
 * Callback through which the admission ticket screen receives a loaded ticket wrapped in a model.
 */
package cet.admission;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.admissionticket.AdimissionTickteEntity;

import app.rx.ViewCallback;

/**
 * 准考证 View 回调
 */
public interface AdmissionTicketView extends ViewCallback {
    void showAdmissionTicket(BaseModle<AdimissionTickteEntity> modle);
}
