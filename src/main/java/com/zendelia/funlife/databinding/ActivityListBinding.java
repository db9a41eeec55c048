/*
 * Typed view holder for the activity_list layout, whose two children are includes. bind finds each
 * include by id and wraps it in its own binding, LayoutTitleBarBinding or LayoutBaseListBinding.
 * inflate inflates unattached, adds the root to the parent only when asked, and then calls bind,
 * which throws naming the first id it cannot find.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

public final class ActivityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding includeBar;

  @NonNull
  public final LayoutBaseListBinding includeList;

  private ActivityListBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding includeBar, @NonNull LayoutBaseListBinding includeList) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.includeList = includeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Built before the next lookup, so a failure inside the nested bind surfaces before
      // include_list is checked.
      LayoutTitleBarBinding binding_includeBar = LayoutTitleBarBinding.bind(includeBar);

      id = R.id.include_list;
      View includeList = ViewBindings.findChildViewById(rootView, id);
      if (includeList == null) {
        break missingId;
      }
      LayoutBaseListBinding binding_includeList = LayoutBaseListBinding.bind(includeList);

      // The cast assumes the inflated root is a LinearLayout.
      return new ActivityListBinding((LinearLayout) rootView, binding_includeBar, binding_includeList);
    }
    // Reached only through a break, with id naming the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
