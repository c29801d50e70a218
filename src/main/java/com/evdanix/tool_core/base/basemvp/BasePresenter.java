/*
 * Holds a presenter's view and a model that is built once by createModel in the constructor.
 * onDestroy releases the model, while the view reference stays.
 */
package com.evdanix.tool_core.base.basemvp;

import mvp.Model;
import mvp.Presenter;
import mvp.PresenterContext;

/**
 * 基础的presenter
 */
public abstract class BasePresenter<M extends Model, V extends PresenterContext> implements Presenter {

    private V view;

    private M model;

    public BasePresenter(V view) {
        this.view = view;
        // createModel runs during the constructor, before the subclass's field initializers, so it
        // must not rely on them.
        model = createModel();
    }

    protected abstract M createModel();

    public M getModel() {
        return model;
    }

    public V getView() {
        return view;
    }

    @Override
    public void onDestroy() {
        // The model is destroyed once and set to null, so getModel returns null afterwards.
        if (null != model) {
            model.onDestroy();
        }
        model = null;
    }
}
