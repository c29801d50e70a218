/*
 * Handles a successful poster response by stamping every bean with the requested position,
 * filtering the beans by login status and passing the remaining list to onSuccess. A null resInfo
 * sends a fixed message to onError instead. An empty list still reaches onSuccess, as an empty
 * list.
 */
package clipboard;

import com.evdanix.posters.model.BaseModel;
import com.evdanix.posters.model.PosterBean;

import app.account.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class PosterListConsumer<T> implements Consumer<BaseModel<List<PosterBean>>> {
    final int position;
    final Function1 onSuccess;
    final Function1 onError;

    @Override
    public final void accept(BaseModel<List<PosterBean>> it) {
        List<PosterBean> data = it.getResInfo();
        List<PosterBean> usableData = null;
        if (data != null) {
            for (PosterBean bean : data) {
                bean.setPosition(this.position);
            }

            // 按登录状态筛选海报
            if (UserInfoUtils.isLogin2()) {
                // Logged-in users drop beans with loginStatus 1, and logged-out users drop those
                // with 2. For example, statuses [0,1,2] become [0,2] when logged in and [0,1] when
                // not.
                usableData = new ArrayList<>();
                for (PosterBean bean : data) {
                    if (bean.getLoginStatus() != 1) {
                        usableData.add(bean);
                    }
                }
            } else if (!UserInfoUtils.isLogin2()) {
                usableData = new ArrayList<>();
                for (PosterBean bean : data) {
                    if (bean.getLoginStatus() != 2) {
                        usableData.add(bean);
                    }
                }
            }
        }

        // Both callbacks are invoked without a null check; loadPostersAsync rejects null callbacks
        // before building this consumer.
        if (usableData != null) {
            this.onSuccess.invoke(usableData);
        } else {
            this.onError.invoke("posterBannerList is null");
        }

    }

    PosterListConsumer(int position, Function1 onSuccess, Function1 onError) {
        this.position = position;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }
}
