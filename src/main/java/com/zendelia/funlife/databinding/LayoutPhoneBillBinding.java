/*
 * Binds layout_phone_bill, a LinearLayout root with a single TextView, tvNub. The binding is
 * reached through inflate or bind, and bind throws a NullPointerException naming tv_nub when that
 * child is missing.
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

public final class LayoutPhoneBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNub;

  private LayoutPhoneBillBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNub) {
    this.rootView = rootView;
    this.tvNub = tvNub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhoneBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhoneBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params; the attach below runs only when asked for and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_phone_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhoneBillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_nub;
      TextView tvNub = ViewBindings.findChildViewById(rootView, id);
      if (tvNub == null) {
        break missingId;
      }

      // The cast of the root happens after tvNub was found, so a root of the wrong type still
      // fails, with ClassCastException.
      return new LayoutPhoneBillBinding((LinearLayout) rootView, tvNub);
    }
    // id can only be tv_nub here, the single view this layout requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
