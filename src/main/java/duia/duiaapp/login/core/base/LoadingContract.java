package duia.duiaapp.login.core.base;

/**
 * Loading states of the login module's screens (the ProgressFrameLayout around their content).
 */
public interface LoadingContract {

    interface LoadingListener {
        String STATE_LOADING = "type_loading";
        String STATE_ERROR = "type_error";
        String STATE_SUCCESS = "type_success";
    }
}
