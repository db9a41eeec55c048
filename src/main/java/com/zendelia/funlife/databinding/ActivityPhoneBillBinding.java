/*
 * Inflates the activity_phone_bill layout, or wraps a view tree that is already inflated, and
 * exposes its title bar include, TabLayout and ViewPager2 as final fields. Both inflate overloads
 * end in bind. bind is the only caller of the private constructor, so an instance exists only
 * after all three views were found under the one root. getRoot returns that LinearLayout root,
 * which the caller then shows or attaches.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zendelia.funlife.R;

public final class ActivityPhoneBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included title bar, built by LayoutTitleBarBinding.bind from the view
   * found under R.id.include.
   */
  @NonNull
  public final LayoutTitleBarBinding include;

  @NonNull
  public final TabLayout tabPhoneBill;

  @NonNull
  public final ViewPager2 vpPhoneBill;

  private ActivityPhoneBillBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding include, @NonNull TabLayout tabPhoneBill, @NonNull ViewPager2 vpPhoneBill) {
    this.rootView = rootView;
    this.include = include;
    this.tabPhoneBill = tabPhoneBill;
    this.vpPhoneBill = vpPhoneBill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build the root's layout
    // params from it. Attaching is done by hand on the next lines, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_phone_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_include = LayoutTitleBarBinding.bind(include);

      id = R.id.tab_phone_bill;
      TabLayout tabPhoneBill = ViewBindings.findChildViewById(rootView, id);
      if (tabPhoneBill == null) {
        break missingId;
      }

      id = R.id.vp_phone_bill;
      ViewPager2 vpPhoneBill = ViewBindings.findChildViewById(rootView, id);
      if (vpPhoneBill == null) {
        break missingId;
      }

      return new ActivityPhoneBillBinding((LinearLayout) rootView, binding_include, tabPhoneBill, vpPhoneBill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
