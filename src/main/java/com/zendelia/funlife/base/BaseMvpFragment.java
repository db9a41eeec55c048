/*
 * Adds to BaseFragment a presenter, made and attached in onAttach, and a lazyLoadData hook for
 * pager pages.
 */
package com.zendelia.funlife.base;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseMvpFragment<V, P> extends BaseFragment {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mPresenter = createPresenter();
        if (mPresenter instanceof BasePresenter) ((BasePresenter<V>) mPresenter).attachView((V) this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs before super, so lazyLoadData comes before onVisible; pages whose view is not
        // created yet are skipped.
        if (isVisibleToUser && viewCreated) lazyLoadData();
        super.setUserVisibleHint(isVisibleToUser);
    }

    /** Called each time a pager page becomes visible, before onVisible(). */
    public void lazyLoadData() {
    }
}
