/*
 * Gives BaseFragmentV2 a presenter, created and attached in onAttach before the view and its init
 * calls, and shows or dismisses the host activity's loading window.
 */
package com.zendelia.funlife.base;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseMvpFragmentV2<V, P> extends BaseFragmentV2 {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mPresenter = createPresenter();
        if (mPresenter instanceof BasePresenter) ((BasePresenter<V>) mPresenter).attachView((V) this);
    }

    public void showLoading() {
        mActivity.loadingWindow.show();
    }

    public void dismissLoading() {
        mActivity.loadingWindow.dismiss();
    }
}
