/*
 * Typed view holder for the activity_main_b layout, holding its BottomNavigationView and its
 * ViewPager2. inflate never attaches during inflation; it adds the root to the parent afterwards
 * when asked and then calls bind. bind looks up navigation_view and then vp2_main, and throws on
 * the first one absent, naming it.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

public final class ActivityMainBBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView navigationView;

  @NonNull
  public final ViewPager2 vp2Main;

  private ActivityMainBBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView navigationView, @NonNull ViewPager2 vp2Main) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.vp2Main = vp2Main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents a double attach, since the branch below adds the root when requested.
    View root = inflater.inflate(R.layout.activity_main_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was not found.
    missingId: {
      id = R.id.navigation_view;
      BottomNavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.vp2_main;
      // findChildViewById is generic, so a view of another type under this id fails with
      // ClassCastException at this assignment.
      ViewPager2 vp2Main = ViewBindings.findChildViewById(rootView, id);
      if (vp2Main == null) {
        break missingId;
      }

      // Reached only when both views exist, and the root must be a LinearLayout for the cast to
      // succeed.
      return new ActivityMainBBinding((LinearLayout) rootView, navigationView, vp2Main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
