/*
 * Inflates or wraps the activity_search_result layout and exposes the search header include, a
 * TabLayout, a ViewPager from the older androidx.viewpager library, and the rv_match RecyclerView.
 * The inflate overloads produce the view tree, and bind checks each required id in turn before the
 * private constructor stores them. Callers then reach these views through the fields and get the
 * LinearLayout root from getRoot.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.zendelia.funlife.R;

public final class ActivitySearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutSearchResultTopBinding search;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RecyclerView rvMatch;

  private ActivitySearchResultBinding(@NonNull LinearLayout rootView, @NonNull LayoutSearchResultTopBinding search, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull RecyclerView rvMatch) {
    this.rootView = rootView;
    this.search = search;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.rvMatch = rvMatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only supplies layout params. addView below
    // attaches the root when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search;
      // An include tag's id replaces the id of its layout's root, so the view found under
      // R.id.search is the root of the included header.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // That header root is handed to LayoutSearchResultTopBinding.bind before tab_layout,
      // view_pager and rv_match are looked up.
      LayoutSearchResultTopBinding binding_search = LayoutSearchResultTopBinding.bind(searchView);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.rv_match;
      RecyclerView rvMatch = ViewBindings.findChildViewById(rootView, id);
      if (rvMatch == null) {
        break missingId;
      }

      return new ActivitySearchResultBinding((LinearLayout) rootView, binding_search, tabLayout, viewPager, rvMatch);
    }
    // If, say, view_pager is absent, id still holds R.id.view_pager at the break. The message then
    // ends with "<package>:id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
