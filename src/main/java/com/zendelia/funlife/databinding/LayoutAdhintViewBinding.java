/*
 * Wraps the inflated layout_adhint_view tree in an object whose fields point straight at its
 * children: a LinearLayout root holding two TextViews, a FrameLayout and an ImageView. Callers
 * either inflate the layout through inflate, which always ends in bind, or hand an existing tree
 * to bind directly. bind looks up each of the four children once and builds the object only when
 * all of them are present, so a binding that exists never holds a null view.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

/** Binding for layout_adhint_view. */
public final class LayoutAdhintViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adhintViewHint2;

  @NonNull
  public final FrameLayout flGift;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivGift;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private LayoutAdhintViewBinding(@NonNull LinearLayout rootView, @NonNull TextView adhintViewHint2, @NonNull FrameLayout flGift, @NonNull TextView tvTitle, @NonNull ImageView ivGift) {
    this.rootView = rootView;
    this.adhintViewHint2 = adhintViewHint2;
    this.flGift = flGift;
    this.tvTitle = tvTitle;
    this.ivGift = ivGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdhintViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdhintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached to here, so the root gets layout params suited to that
    // parent; attaching happens separately below, and both paths reach the same bind.
    View root = inflater.inflate(R.layout.layout_adhint_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdhintViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so after a break it names the first missing view in
    // lookup order: if both fl_gift and iv_gift are absent, the error reports fl_gift.
    missingId: {
      id = R.id.adhint_view_hint2;
      TextView adhintViewHint2 = ViewBindings.findChildViewById(rootView, id);
      if (adhintViewHint2 == null) {
        break missingId;
      }

      id = R.id.fl_gift;
      FrameLayout flGift = ViewBindings.findChildViewById(rootView, id);
      if (flGift == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the tree is not a LinearLayout.
      return new LayoutAdhintViewBinding((LinearLayout) rootView, adhintViewHint2, flGift, tvTitle, ivGift);
    }
    // getResourceName turns the integer ID into its package:id/name form, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
