/*
 * Bridges the certificate request and the certificates screen. loadCertificates puts the screen
 * into its loading state, requests the list for the signed-in user, and sends the answer to
 * exactly one of the list, empty or error states. Success hides the loading state before choosing
 * between empty and list. The exception and error paths call their base handlers first and then
 * show the error state.
 */
package certificatepresenter;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import app.account.UserInfoUtils;
import certificateview.MyCertificateView;

/** Loads the user's professional certificates and shows them, the empty state or the error state. */
public class MyCertificatePresenter {

    /**
     * Set once in the constructor; every callback of a request reports to this view.
     */
    private final MyCertificateView view;

    public MyCertificatePresenter(MyCertificateView view) {
        this.view = view;
    }

    /**
     * Each call starts a new request. An earlier request is not cancelled here, so two quick calls
     * can both report to the view.
     */
    public void loadCertificates() {
        view.showLoading();
        // The user id is cast to int for the request argument.
        ServiceGenerator.getService(TormeVelApi.class)
                .getProfessionalCertificate((int) UserInfoUtils.getUserId2())
                .compose(RxSchedulers.<List<CertificateEntity>>compose())
                .subscribe(new BaseObserver<List<CertificateEntity>>() {
                    @Override
                    protected void onSuccess(List<CertificateEntity> certificates) {
                        view.hideLoading();
                        // Both a null list and an empty list show the empty state, so
                        // showCertificates only ever gets at least one item.
                        if (certificates == null || certificates.isEmpty()) {
                            view.showEmpty();
                        } else {
                            view.showCertificates(certificates);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base observer handles the failed reply before the screen switches to
                        // its error state.
                        super.onException(baseModel);
                        view.showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer runs first, as in onException, and then the error
                        // state shows.
                        super.onError(e);
                        view.showError();
                    }
                });
    }
}
