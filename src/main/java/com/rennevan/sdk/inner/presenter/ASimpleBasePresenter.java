/*
 * Lets a presenter depend on a view alone: the constructor passes null as the model to
 * ABasePresenter, with Object as the model type.
 */
package com.rennevan.sdk.inner.presenter;

import com.rennevan.sdk.inner.view.IBaseView;

/**
 * A presenter without a model.
 */
public abstract class ASimpleBasePresenter<V extends IBaseView> extends ABasePresenter<V, Object> {

    public ASimpleBasePresenter(V v) {
        super(v, null);
    }
}
