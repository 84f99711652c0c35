/*
 * Stores a presenter's view, its model, and the Context read from the view once at construction,
 * all final.
 */
package com.rennevan.sdk.inner.presenter;

import android.content.Context;

import com.rennevan.sdk.inner.view.IBaseView;

public abstract class ABasePresenter<V extends IBaseView, M> {
	public final V view;
	public final Context context;
	public final M model;

	public ABasePresenter(V v, M model) {
		view = v;
		context = view.getContext();
		this.model = model;
	}
}
