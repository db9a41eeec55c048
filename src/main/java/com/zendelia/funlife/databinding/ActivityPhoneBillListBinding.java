/*
 * Inflates or wraps the activity_phone_bill_list layout and hands callers typed references to its
 * find-order TextView, title bar include, StatusView, SmartRefreshLayout and RecyclerView. bind is
 * the single place that looks every view up and fails fast if one is absent. The inflate overloads
 * only create the tree and delegate to bind, and the private constructor just stores what bind
 * found. The root is typed as LinearLayout, so the layout's top element must be one.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendelia.funlife.ui.widget.status_view.StatusView;
import com.zendelia.funlife.R;

public final class ActivityPhoneBillListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFindOrder;

  @NonNull
  public final LayoutTitleBarBinding include;

  @NonNull
  public final StatusView multiView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGoodsList;

  private ActivityPhoneBillListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFindOrder, @NonNull LayoutTitleBarBinding include, @NonNull StatusView multiView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvGoodsList) {
    this.rootView = rootView;
    this.btnFindOrder = btnFindOrder;
    this.include = include;
    this.multiView = multiView;
    this.refreshLayout = refreshLayout;
    this.rvGoodsList = rvGoodsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBillListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBillListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to the parent below only when
    // attachToParent is set, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_bill_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBillListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that after a break it still names the view that was not
    // found. The checks run in the order btn_find_order, include, multiView, refreshLayout,
    // rv_goods_list, so only the first absent one is reported.
    missingId: {
      id = R.id.btn_find_order;
      TextView btnFindOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnFindOrder == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_include = LayoutTitleBarBinding.bind(include);

      id = R.id.multiView;
      StatusView multiView = ViewBindings.findChildViewById(rootView, id);
      if (multiView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_goods_list;
      RecyclerView rvGoodsList = ViewBindings.findChildViewById(rootView, id);
      if (rvGoodsList == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error below.
      return new ActivityPhoneBillListBinding((LinearLayout) rootView, btnFindOrder, binding_include, multiView, refreshLayout, rvGoodsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
