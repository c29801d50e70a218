package app.callback;

import com.evdanix.videotransfer.entity.DuiaSmallVideoBean;

import java.util.List;

/**
 * Result of a short-video list request: the videos, or the error that ended it.
 */
public interface SmallVideoCallback {

    void onSuccess(List<DuiaSmallVideoBean> videos);

    void onError(Throwable error);
}
