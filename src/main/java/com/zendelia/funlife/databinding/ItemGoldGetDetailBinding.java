/*
 * Binds item_gold_get_detail, a LinearLayout holding a RecyclerView and a TextView, to typed
 * fields. The inflate overloads inflate the layout and delegate to bind. bind fetches both
 * children by id and returns the binding, or throws, naming the first id that is absent.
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

import com.zendelia.funlife.R;

public final class ItemGoldGetDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTodayGold;

  @NonNull
  public final TextView tvTime;

  private ItemGoldGetDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTodayGold, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.rvTodayGold = rvTodayGold;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoldGetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoldGetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_gold_get_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoldGetDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_today_gold;
      // Checked first, so if both children are missing, the message names rv_today_gold and
      // tv_time is never looked up.
      RecyclerView rvTodayGold = ViewBindings.findChildViewById(rootView, id);
      if (rvTodayGold == null) {
        break missingId;
      }

      // tv_time uses the com.zendelia.funlife.ygup R id.
      id = com.zendelia.funlife.ygup.R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Casting fails with ClassCastException unless the bound root is a LinearLayout.
      return new ItemGoldGetDetailBinding((LinearLayout) rootView, rvTodayGold, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
