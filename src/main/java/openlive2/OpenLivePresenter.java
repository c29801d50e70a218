/*
 * Drives an OpenLiveView for one list type: loadData shows the loading state and asks a data
 * source, created lazily from the type, to load open lives. A single shared ListCallback turns
 * each result into the view's error, empty or content state and hides loading when the load
 * finishes.
 */
package openlive2;

import com.evdanix.openlive.bean.OpenLive;

import openlive.OpenLiveModel;
import openlive.OpenLiveView;

import openlive.source.AbstractOpenLiveSource;
import openlive.source.OpenLiveAllSource;
import openlive.source.OpenLiveChainSource;
import openlive.source.OpenLiveFirstSource;
import openlive.source.OpenLiveTypeSource;

import callback.ListCallback;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OpenLivePresenter {
    private final OpenLiveView view;
    private final int type;
    private final Lazy<AbstractOpenLiveSource> presenterLazy;
    private final ListCallback listCallback;

    public OpenLivePresenter(@NotNull OpenLiveView mView, int type) {
        this.view = mView;
        this.type = type;
        // The source is created on the first getPresenter call, that is, on the first loadData,
        // and the same instance serves every later load.
        this.presenterLazy = LazyKt.lazy(new Function0<AbstractOpenLiveSource>() {

            @Override
            @NotNull
            public final AbstractOpenLiveSource invoke() {
                switch (type) {
                    case 1:
                        return new OpenLiveFirstSource();
                    case 2:
                        return new OpenLiveAllSource();
                    case 3:
                        return new OpenLiveTypeSource();
                    // Any type other than 1, 2 or 3, including 0 and negative values, falls back
                    // to the chain source.
                    default:
                        return new OpenLiveChainSource();
                }
            }
        });
        this.listCallback = new ListCallback<List<? extends OpenLive>>() {
            @Override
            public void onError(int i) {
                OpenLivePresenter.this.view.showError();
            }

            @Override
            public void onSuccess(@Nullable List<? extends OpenLive> list, boolean booleanValue) {
                if (list == null || list.isEmpty()) {
                    OpenLivePresenter.this.view.showEmpty();
                    return;
                }
                OpenLivePresenter.this.view.showContent();
                OpenLivePresenter.this.view.showOpenLives(list);
            }

            @Override
            public void onEmpty() {
                OpenLivePresenter.this.view.showEmpty();
            }

            // hideLoading runs on finish even when loadData(false) never showed the loading state.
            @Override
            public void onFinish() {
                OpenLivePresenter.this.view.hideLoading();
            }
        };
    }

    public final void loadData(boolean showLoading) {
        if (showLoading) {
            this.view.showLoading();
        }
        this.getPresenter().loadOpenLives(this.listCallback);
    }

    /**
     * A refresh always shows the loading state first, then reloads through the same source and
     * callback.
     */
    public final void refresh() {
        this.loadData(true);
    }

    /**
     * Returns the lazily built AbstractOpenLiveSource typed as OpenLiveModel; each call after the
     * first returns the same instance.
     */
    private OpenLiveModel getPresenter() {
        return presenterLazy.getValue();
    }
}
