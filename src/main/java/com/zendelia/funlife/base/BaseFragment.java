/*
 * Base of fragments that react to two kinds of visibility change: being shown or hidden in a
 * transaction (onHiddenChanged) and becoming the current pager page (setUserVisibleHint). Both
 * hide paths run onInvisible and then stopLoad. Showing runs lazyLoadV2 in the first case and
 * onVisible in the second. Pager hints are ignored until the view exists; then initStatusView
 * runs, and lazyLoadV2 follows if the fragment is already visible.
 */
package com.zendelia.funlife.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendelia.funlife.ui.widget.dialog.LoadingWindow;

/**
 * Shown/hidden fragments (main tabs) get lazyLoadV2() when shown; pager pages get onVisible().
 * initData()/initListener() are left to the subclass (usually from initStatusView()).
 */
public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    protected boolean viewCreated;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity is not a BaseActivity.
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        initStatusView();
        // Only a fragment that is neither hidden nor marked invisible by its pager loads now; the
        // others wait for their show event.
        if (!isHidden() && getUserVisibleHint()) lazyLoadV2();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) hide();
        else lazyLoadV2();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onViewCreated are dropped; the check in onViewCreated reads the
        // current hint instead.
        if (!viewCreated) return;
        if (isVisibleToUser) onVisible();
        else hide();
    }

    private void hide() {
        onInvisible();
        stopLoad();
    }

    public LoadingWindow getLoadingWindow() {
        // Shares the host activity's loading window, so it works only while the fragment is
        // attached.
        return mActivity.loadingWindow;
    }

    public abstract int getLayoutResId();

    public void initStatusView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void lazyLoadV2() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public void stopLoad() {
    }
}
