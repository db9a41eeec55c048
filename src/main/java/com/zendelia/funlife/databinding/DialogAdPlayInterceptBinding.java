/*
 * Inflates or wraps dialog_ad_play_intercept and exposes its confirm and cancel TextViews, a
 * ProgressBar and a hand ImageView on a LinearLayout root. bind looks up the four ids in turn and
 * throws on the first missing one. It is the only way to reach the private constructor, so every
 * instance holds all four views.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

/** Binding for dialog_ad_play_intercept. */
public final class DialogAdPlayInterceptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final ProgressBar adProgress;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ImageView ivHand;

  private DialogAdPlayInterceptBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirm, @NonNull ProgressBar adProgress, @NonNull TextView tvCancel, @NonNull ImageView ivHand) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.adProgress = adProgress;
    this.tvCancel = tvCancel;
    this.ivHand = ivHand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdPlayInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdPlayInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the parent only supplies layout params. addView below
    // attaches when asked, which fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_ad_play_intercept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdPlayInterceptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run tv_confirm, ad_progress, tv_cancel, iv_hand, and id tracks the current one
      // so the error names the first that is absent.
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.ad_progress;
      ProgressBar adProgress = ViewBindings.findChildViewById(rootView, id);
      if (adProgress == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // lookups succeed.
      return new DialogAdPlayInterceptBinding((LinearLayout) rootView, tvConfirm, adProgress, tvCancel, ivHand);
    }
    // For example, with iv_hand absent, the message reads "Missing required view with ID:
    // <package>:id/iv_hand".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
