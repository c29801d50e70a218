/*
 * Presenter for ReplaceWxView that adds no requests of its own; it passes the view to
 * BasePresenter and creates a DefaultModel for it.
 */
package app.login.presenter;

import app.login.model.DefaultModel;
import app.login.view.ReplaceWxView;

import com.evdanix.tool_core.base.basemvp.BasePresenter;

import org.jetbrains.annotations.NotNull;

public final class ReplaceWxPresenter extends BasePresenter<DefaultModel, ReplaceWxView> {
    public ReplaceWxPresenter(@NotNull ReplaceWxView iReplaceWx) {
        super(iReplaceWx);
    }

    @Override
    @NotNull
    protected DefaultModel createModel() {
        return new DefaultModel();
    }
}
