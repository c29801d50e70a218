/*
 * Observer for the updateAppInternalNum request sent by OnlineUpdateAgent.checkInternalUpdate.
 * Only a state of 1 sets the "is_internal_update" flag for the current version name in
 * "local-config". That flag stops checkInternalUpdate from reporting again, while any other
 * outcome leaves it unset so a later check retries.
 */
package app.config;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import app.network2.HttpObserver;
import app.network2.RequestState;

import org.jetbrains.annotations.Nullable;

public final class InternalUpdateCallback extends HttpObserver<Integer> {
    InternalUpdateCallback() {
    }

    @Override
    public void publish(@Nullable RequestState<Integer> requestState) {
        if (requestState != null && requestState.getState() == 1) {
            SPUtils.getInstance("local-config").put("is_internal_update" + AppUtils.getAppVersionName(), true);
        }

    }
}
