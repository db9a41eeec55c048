/*
 * Inflates or wraps the activity_welcome layout, whose root is a FrameLayout, and exposes seven
 * views: two FrameLayouts, an ad LinearLayout, a ProgressBar, a ViewPager2 pager, a TextView and a
 * MyIndicator. bind is the only path to the private constructor. It looks up each id below the
 * root in turn and throws as soon as one is absent, so an instance always carries all seven views.
 * The inflate overloads only inflate the layout, optionally attach it, and delegate to bind.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.zendelia.funlife.ui.widget.view.MyIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final ViewPager2 splashPager;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final MyIndicator welcomeIndicator;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBanner, @NonNull LinearLayout llAd, @NonNull ProgressBar progressBar, @NonNull FrameLayout splashContainer, @NonNull ViewPager2 splashPager, @NonNull TextView tvText, @NonNull MyIndicator welcomeIndicator) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.llAd = llAd;
    this.progressBar = progressBar;
    this.splashContainer = splashContainer;
    this.splashPager = splashPager;
    this.tvText = tvText;
    this.welcomeIndicator = welcomeIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only shapes the root's layout
    // params. Attaching happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each check stores its id in id first, so when a later lookup breaks out, the error names
      // that view. The order is fl_banner, ll_ad, progress_bar, splash_container, splash_pager,
      // tv_text, welcome_indicator, and only the first absent one is reported.
      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.splash_pager;
      ViewPager2 splashPager = ViewBindings.findChildViewById(rootView, id);
      if (splashPager == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.welcome_indicator;
      // The generic result is cast to MyIndicator on assignment. A view with this id of another
      // class throws ClassCastException rather than reaching the missing-id message.
      MyIndicator welcomeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (welcomeIndicator == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast, matching the type getRoot declares.
      return new ActivityWelcomeBinding((FrameLayout) rootView, flBanner, llAd, progressBar, splashContainer, splashPager, tvText, welcomeIndicator);
    }
    // For example, with splash_pager absent, id still holds R.id.splash_pager. The
    // NullPointerException message then ends in "<package>:id/splash_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
