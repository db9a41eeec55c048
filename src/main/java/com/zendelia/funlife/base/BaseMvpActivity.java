/*
 * Creates the presenter and, when it is a BasePresenter, attaches this activity as its view before
 * super.onCreate, so the presenter is ready when initData and initListener run.
 */
package com.zendelia.funlife.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseMvpActivity<V, P> extends BaseActivity {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter instanceof BasePresenter) ((BasePresenter<V>) mPresenter).attachView((V) this);
        super.onCreate(savedInstanceState);
    }
}
