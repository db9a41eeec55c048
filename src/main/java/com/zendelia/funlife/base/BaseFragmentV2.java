/*
 * Base of fragments that set themselves up once the view is created and load data on resume. Setup
 * always runs initView, initData, initListener in that order. The first onResume calls lazyLoad
 * and every later one calls reLoad, with loaded telling the two apart.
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

/** initView/initData/initListener once the view exists; lazyLoad() on first resume, reLoad() on later ones. */
public abstract class BaseFragmentV2 extends Fragment {
    protected BaseActivity mActivity;
    /**
     * Never reset, so a view recreated on the same instance gets reLoad and not lazyLoad.
     */
    private boolean loaded;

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
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            reLoad();
        } else {
            loaded = true;
            lazyLoad();
        }
    }

    public boolean isLoad() {
        return loaded;
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void lazyLoad();

    public void reLoad() {
    }
}
