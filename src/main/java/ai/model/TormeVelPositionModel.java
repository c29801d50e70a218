/*
 * Requests the current user's position in a class through TormeVelApi and applies the shared
 * scheduler transform. The Long result or the failure reaches the given callbacks through a
 * PositionObserver.
 */
package ai.model;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import org.jetbrains.annotations.NotNull;

import app.account.UserInfoUtils;

public final class TormeVelPositionModel {
    public final void fetchUserPosition(long classId, @NotNull MVPModelCallbacks<Long> callbacks) {
        ServiceGenerator.getService(TormeVelApi.class).findUserPosition(UserInfoUtils.getUserId2(), classId).compose(RxSchedulers.compose()).subscribe(new PositionObserver(callbacks));
    }
}
