package com.zendelia.funlife.base;

/** Base of every contract's abstract presenter; the MVP base activity/fragment attaches the view. */
public abstract class BasePresenter<V> {
    protected BaseActivity mContext;
    protected V view;

    public BasePresenter(BaseActivity context) {
        mContext = context;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public abstract void initData();

    protected String getFailedMsg(int code) {
        return "操作失败(" + code + ")";
    }
}
