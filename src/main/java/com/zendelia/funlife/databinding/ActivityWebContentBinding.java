/*
 * Inflates or wraps activity_web_content and exposes thirteen typed views: a LollipopFixedWebView,
 * two included sub-layouts bound through their own bindings, a title RelativeLayout with back
 * buttons, a title, a question icon and a countdown text, plus an ad FrameLayout and a
 * BannerAdView. bind looks up twelve ids under the root in a fixed order and stops at the first
 * that is missing. Only when all are present does it call the private constructor, so every field
 * of an instance is non-null. The root is a FrameLayout, and getRoot returns it typed as such.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.ui.widget.view.LollipopFixedWebView;
import com.zendelia.funlife.utils.advert.BannerAdView;
import com.zendelia.funlife.R;

/**
 * Binding for activity_web_content, the H5 page of BaseWebFragment.
 */
public final class ActivityWebContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LollipopFixedWebView webView;

  @NonNull
  public final FrameLayout layoutParent;

  /**
   * Nested binding for the include whose id is include_web, created by LayoutWebTitleBinding.bind
   * from the include's root view.
   */
  @NonNull
  public final LayoutWebTitleBinding includeWeb;

  /**
   * Nested binding for the include_no_net include, created the same way through
   * LayoutNoNetBinding.bind.
   */
  @NonNull
  public final LayoutNoNetBinding includeNoNet;

  /**
   * Looked up directly under the root by layout_web_title, separately from the includeWeb binding.
   * The back buttons, title and countdown fields are found the same way.
   */
  @NonNull
  public final RelativeLayout layoutWebTitle;

  @NonNull
  public final ImageView btnBack1;

  @NonNull
  public final ImageView btnBackWhite;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final ImageView ivQuestion1;

  @NonNull
  public final TextView tvTimeDown;

  @NonNull
  public final FrameLayout flFlowAd;

  @NonNull
  public final BannerAdView frameAdvert;

  private ActivityWebContentBinding(@NonNull FrameLayout rootView,
      @NonNull LollipopFixedWebView webView, @NonNull FrameLayout layoutParent,
      @NonNull LayoutWebTitleBinding includeWeb, @NonNull LayoutNoNetBinding includeNoNet,
      @NonNull RelativeLayout layoutWebTitle, @NonNull ImageView btnBack1,
      @NonNull ImageView btnBackWhite, @NonNull TextView tvTitle1, @NonNull ImageView ivQuestion1,
      @NonNull TextView tvTimeDown, @NonNull FrameLayout flFlowAd,
      @NonNull BannerAdView frameAdvert) {
    this.rootView = rootView;
    this.webView = webView;
    this.layoutParent = layoutParent;
    this.includeWeb = includeWeb;
    this.includeNoNet = includeNoNet;
    this.layoutWebTitle = layoutWebTitle;
    this.btnBack1 = btnBack1;
    this.btnBackWhite = btnBackWhite;
    this.tvTitle1 = tvTitle1;
    this.ivQuestion1 = ivQuestion1;
    this.tvTimeDown = tvTimeDown;
    this.flFlowAd = flFlowAd;
    this.frameAdvert = frameAdvert;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the new root without attaching it. The manual addView
    // below runs only for attachToParent and fails if parent is null.
    View root = inflater.inflate(R.layout.activity_web_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow constructor argument order. Because each failure breaks out at once, a
      // layout lacking both web_view and frame_advert reports only web_view.
      id = R.id.web_view;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view with this id but another class throws ClassCastException instead of
      // taking the missing-id path.
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      FrameLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.include_web;
      // The included layout's root takes the include id, so this lookup yields that root, which
      // the next step wraps in its own binding.
      View includeWeb = ViewBindings.findChildViewById(rootView, id);
      if (includeWeb == null) {
        break missingId;
      }
      LayoutWebTitleBinding binding_includeWeb = LayoutWebTitleBinding.bind(includeWeb);

      id = R.id.include_no_net;
      View includeNoNet = ViewBindings.findChildViewById(rootView, id);
      if (includeNoNet == null) {
        break missingId;
      }
      LayoutNoNetBinding binding_includeNoNet = LayoutNoNetBinding.bind(includeNoNet);

      id = R.id.layout_web_title;
      RelativeLayout layoutWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebTitle == null) {
        break missingId;
      }

      id = R.id.btn_back1;
      ImageView btnBack1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBack1 == null) {
        break missingId;
      }

      id = R.id.btn_back_white;
      ImageView btnBackWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnBackWhite == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.iv_question1;
      ImageView ivQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion1 == null) {
        break missingId;
      }

      id = R.id.tv_time_down;
      TextView tvTimeDown = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDown == null) {
        break missingId;
      }

      id = R.id.fl_flow_ad;
      FrameLayout flFlowAd = ViewBindings.findChildViewById(rootView, id);
      if (flFlowAd == null) {
        break missingId;
      }

      id = R.id.frame_advert;
      BannerAdView frameAdvert = ViewBindings.findChildViewById(rootView, id);
      if (frameAdvert == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout. The cast fails with ClassCastException
      // otherwise, after every lookup has already succeeded.
      return new ActivityWebContentBinding((FrameLayout) rootView, webView, layoutParent, binding_includeWeb, binding_includeNoNet, layoutWebTitle, btnBack1, btnBackWhite, tvTitle1, ivQuestion1, tvTimeDown, flFlowAd, frameAdvert);
    }
    // Resolves the last id tried into its resource name. For example, a missing tv_time_down
    // yields "Missing required view with ID: <package>:id/tv_time_down".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
