/*
 * Binds item_home_goods_tab_new, a ConstraintLayout root with two ImageViews, an ImageFilterView
 * and a TextView, to public final fields. The inflate overloads inflate the layout and delegate to
 * bind. bind finds the four children by id and returns the binding, or throws NullPointerException
 * for the first one absent.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

public final class ItemHomeGoodsTabNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomFlag;

  @NonNull
  public final ImageFilterView ivLogo;

  @NonNull
  public final ImageView ivSelectFlag;

  @NonNull
  public final TextView tvTabTitle;

  /**
   * Private and called only from bind, after each view has passed its null check.
   */
  private ItemHomeGoodsTabNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomFlag, @NonNull ImageFilterView ivLogo,
      @NonNull ImageView ivSelectFlag, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.bottomFlag = bottomFlag;
    this.ivLogo = ivLogo;
    this.ivSelectFlag = ivSelectFlag;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGoodsTabNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGoodsTabNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_goods_tab_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGoodsTabNewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Checked first; if bottom_flag and tv_tab_title are both missing, only bottom_flag is
      // reported.
      id = R.id.bottom_flag;
      ImageView bottomFlag = ViewBindings.findChildViewById(rootView, id);
      if (bottomFlag == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      // The generic lookup is cast to ImageFilterView, so a plain ImageView under iv_logo throws
      // ClassCastException here instead of returning null.
      ImageFilterView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_select_flag;
      ImageView ivSelectFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFlag == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast fails with ClassCastException unless
      // the root is a ConstraintLayout.
      return new ItemHomeGoodsTabNewBinding((ConstraintLayout) rootView, bottomFlag, ivLogo,
          ivSelectFlag, tvTabTitle);
    }
    // id still holds the lookup that failed, and getResourceName gives its full name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
