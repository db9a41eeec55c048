/*
 * Binds layout_no_net, a LinearLayout whose only required child is a TextView. The root doubles as
 * layoutNoNet, so the binding exposes it under that name as well as through getRoot. inflate
 * builds the tree and calls bind, which throws naming tv_retry when that child is absent.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

public final class LayoutNoNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root, because findChildViewById does not check
   * the root itself.
   */
  @NonNull
  public final LinearLayout layoutNoNet;

  @NonNull
  public final TextView tvRetry;

  private LayoutNoNetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutNoNet,
      @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.layoutNoNet = layoutNoNet;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetBinding bind(@NonNull View rootView) {
    // The cast is done before the labeled block, so a root that is not a LinearLayout throws
    // ClassCastException outside the missing-ID handling.
    LinearLayout layoutNoNet = (LinearLayout) rootView;
    int id;
    missingId: {
      // This is the only lookup, so when this error is raised it always names tv_retry.
      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      return new LayoutNoNetBinding((LinearLayout) rootView, layoutNoNet, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
