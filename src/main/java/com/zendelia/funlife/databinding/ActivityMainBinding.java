/*
 * Typed view holder for the activity_main layout: seven LinearLayouts, seven ImageViews, one plain
 * View, one TextView and one FrameLayout. inflate inflates without attaching, adds the root to the
 * parent only when asked, and calls bind. bind looks up all seventeen children in a fixed order
 * and throws on the first one absent, so a layout that drops or renames any of these ids fails
 * here at bind time.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivEarnCash;

  @NonNull
  public final ImageView ivEquity;

  @NonNull
  public final ImageView ivHomeSelect;

  @NonNull
  public final ImageView ivMall;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivPhone;

  /**
   * Declared as View rather than ImageView, so a view of any type under iv_point_earn_cash binds
   * without a cast failure.
   */
  @NonNull
  public final View ivPointEarnCash;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llEarnCash;

  @NonNull
  public final LinearLayout llEquity;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llMall;

  @NonNull
  public final LinearLayout llMine;

  @NonNull
  public final LinearLayout llPhoneBill;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextView tvPhone;

  /**
   * Takes the views in the same order bind finds them; each argument is non-null because bind
   * calls this only after every lookup succeeded.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout, @NonNull ImageView ivEarnCash, @NonNull ImageView ivEquity, @NonNull ImageView ivHomeSelect, @NonNull ImageView ivMall, @NonNull ImageView ivMine, @NonNull ImageView ivPhone, @NonNull View ivPointEarnCash, @NonNull ImageView ivVip, @NonNull LinearLayout llEarnCash, @NonNull LinearLayout llEquity, @NonNull LinearLayout llHome, @NonNull LinearLayout llMall, @NonNull LinearLayout llMine, @NonNull LinearLayout llPhoneBill, @NonNull LinearLayout llVip, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivEarnCash = ivEarnCash;
    this.ivEquity = ivEquity;
    this.ivHomeSelect = ivHomeSelect;
    this.ivMall = ivMall;
    this.ivMine = ivMine;
    this.ivPhone = ivPhone;
    this.ivPointEarnCash = ivPointEarnCash;
    this.ivVip = ivVip;
    this.llEarnCash = llEarnCash;
    this.llEquity = llEquity;
    this.llHome = llHome;
    this.llMall = llMall;
    this.llMine = llMine;
    this.llPhoneBill = llPhoneBill;
    this.llVip = llVip;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is never attached twice; the branch below attaches it when
    // requested.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when parent is null but attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id first, so breaking out leaves id on the view that
    // failed.
    missingId: {
      id = R.id.frame_layout;
      // findChildViewById searches below the root by id, and a view of another class under that id
      // throws ClassCastException at this assignment.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_earn_cash;
      // The order of the lookups decides only which missing id gets reported. If frame_layout and
      // iv_earn_cash were both absent, frame_layout would be named because it is checked first.
      ImageView ivEarnCash = ViewBindings.findChildViewById(rootView, id);
      if (ivEarnCash == null) {
        break missingId;
      }

      id = R.id.iv_equity;
      ImageView ivEquity = ViewBindings.findChildViewById(rootView, id);
      if (ivEquity == null) {
        break missingId;
      }

      id = R.id.iv_home_select;
      ImageView ivHomeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeSelect == null) {
        break missingId;
      }

      id = R.id.iv_mall;
      ImageView ivMall = ViewBindings.findChildViewById(rootView, id);
      if (ivMall == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_point_earn_cash;
      View ivPointEarnCash = ViewBindings.findChildViewById(rootView, id);
      if (ivPointEarnCash == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_earn_cash;
      LinearLayout llEarnCash = ViewBindings.findChildViewById(rootView, id);
      if (llEarnCash == null) {
        break missingId;
      }

      id = R.id.ll_equity;
      LinearLayout llEquity = ViewBindings.findChildViewById(rootView, id);
      if (llEquity == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_mall;
      LinearLayout llMall = ViewBindings.findChildViewById(rootView, id);
      if (llMall == null) {
        break missingId;
      }

      id = R.id.ll_mine;
      LinearLayout llMine = ViewBindings.findChildViewById(rootView, id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.ll_phone_bill;
      LinearLayout llPhoneBill = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneBill == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded, and the cast requires the layout's root
      // to be a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, frameLayout, ivEarnCash, ivEquity, ivHomeSelect, ivMall, ivMine, ivPhone, ivPointEarnCash, ivVip, llEarnCash, llEquity, llHome, llMall, llMine, llPhoneBill, llVip, tvPhone);
    }
    // Converts the numeric id into its full resource name, in package:id/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Any inflate or bind call on a layout that lacks one of these ids ends with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
