package certificateview;

import com.evdanix.cyleria.ui.mycertificate.bean.CertificateEntity;

import java.util.List;

/** The certificates screen, as its presenter drives it. */
public interface MyCertificateView {
    void showLoading();

    void hideLoading();

    void showCertificates(List<CertificateEntity> certificates);

    void showEmpty();

    void showError();
}
