/*
 * Binds item_home_equity, a ConstraintLayout root holding an ImageFilterView, two TextViews, two
 * ImageViews and a ConstraintLayout Group, to public final fields. inflate builds the view tree
 * from the layout and passes it to bind. bind resolves the six children in a fixed order. It
 * returns a binding only when every one is found; otherwise it throws NullPointerException naming
 * the first missing id.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

public final class ItemHomeEquityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView equityBg;

  @NonNull
  public final TextView equitySubTitle;

  @NonNull
  public final ImageView equitySubTitleBg;

  @NonNull
  public final TextView equityTitle;

  /**
   * A ConstraintLayout Group draws nothing itself; its visibility is applied to the views it
   * references in the layout.
   */
  @NonNull
  public final Group groupSub;

  @NonNull
  public final ImageView right;

  /**
   * Private, so instances come only from bind, which has null-checked every argument.
   */
  private ItemHomeEquityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView equityBg, @NonNull TextView equitySubTitle,
      @NonNull ImageView equitySubTitleBg, @NonNull TextView equityTitle, @NonNull Group groupSub,
      @NonNull ImageView right) {
    this.rootView = rootView;
    this.equityBg = equityBg;
    this.equitySubTitle = equitySubTitle;
    this.equitySubTitleBg = equitySubTitleBg;
    this.equityTitle = equityTitle;
    this.groupSub = groupSub;
    this.right = right;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeEquityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeEquityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // adding it; when attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_home_equity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeEquityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null; e.g. if equity_title and right are
      // both missing, the exception names equity_title.
      id = R.id.equity_bg;
      ImageFilterView equityBg = ViewBindings.findChildViewById(rootView, id);
      if (equityBg == null) {
        break missingId;
      }

      id = R.id.equity_sub_title;
      TextView equitySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (equitySubTitle == null) {
        break missingId;
      }

      id = R.id.equity_sub_title_bg;
      ImageView equitySubTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (equitySubTitleBg == null) {
        break missingId;
      }

      id = R.id.equity_title;
      TextView equityTitle = ViewBindings.findChildViewById(rootView, id);
      if (equityTitle == null) {
        break missingId;
      }

      id = R.id.group_sub;
      // The Group is found like any child, because ConstraintLayout helpers are views inside the
      // layout.
      Group groupSub = ViewBindings.findChildViewById(rootView, id);
      if (groupSub == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a ConstraintLayout fails
      // this cast.
      return new ItemHomeEquityBinding((ConstraintLayout) rootView, equityBg, equitySubTitle,
          equitySubTitleBg, equityTitle, groupSub, right);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
