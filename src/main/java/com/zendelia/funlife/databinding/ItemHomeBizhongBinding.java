/*
 * Binds item_home_bizhong, a ConstraintLayout with nineteen child views, to public final fields: a
 * CountdownView, a ProgressBar, an ImageView, an ImageFilterView, thirteen TextViews and two plain
 * Views. Both inflate overloads create the view tree and pass it to bind. bind looks the children
 * up one by one in field order. Only when every lookup succeeds does it call the private
 * constructor, so a binding never exists with a null field. The first failed lookup stops the
 * search and becomes a NullPointerException that carries that view's resource name.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;
import com.zendelia.funlife.ui.widget.countdown.CountdownView;

public final class ItemHomeBizhongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountdownView bzDown;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView pv;

  @NonNull
  public final ImageFilterView sivLogo;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvAllPriceGoods;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNub;

  @NonNull
  public final TextView tvOnlyCopies;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceGoods;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  /**
   * Private and called only from bind after all nineteen null checks, so every field is non-null
   * by construction.
   */
  private ItemHomeBizhongBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownView bzDown, @NonNull ProgressBar progressBar, @NonNull ImageView pv,
      @NonNull ImageFilterView sivLogo, @NonNull TextView tv1, @NonNull TextView tv3,
      @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tvAllPriceGoods,
      @NonNull TextView tvGo, @NonNull TextView tvName, @NonNull TextView tvNub,
      @NonNull TextView tvOnlyCopies, @NonNull TextView tvPrice, @NonNull TextView tvPriceGoods,
      @NonNull TextView tvProgress, @NonNull TextView tvStatus, @NonNull View v1,
      @NonNull View v2) {
    this.rootView = rootView;
    this.bzDown = bzDown;
    this.progressBar = progressBar;
    this.pv = pv;
    this.sivLogo = sivLogo;
    this.tv1 = tv1;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvAllPriceGoods = tvAllPriceGoods;
    this.tvGo = tvGo;
    this.tvName = tvName;
    this.tvNub = tvNub;
    this.tvOnlyCopies = tvOnlyCopies;
    this.tvPrice = tvPrice;
    this.tvPriceGoods = tvPriceGoods;
    this.tvProgress = tvProgress;
    this.tvStatus = tvStatus;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBizhongBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBizhongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only supplies layout params; if
    // attachToParent is true, parent must be non-null because the next step calls addView on it.
    View root = inflater.inflate(R.layout.item_home_bizhong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBizhongBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before every lookup so a break leaves the failing id in place; e.g. if tv_go and
    // v2 are both absent, the lookups from bz_down through tv_all_price_goods succeed, tv_go
    // returns null, the exception names tv_go, and v2 is never checked.
    missingId: {
      id = R.id.bz_down;
      // findChildViewById has a generic return type, so if the view under bz_down is not a
      // CountdownView, this assignment throws ClassCastException rather than returning null.
      CountdownView bzDown = ViewBindings.findChildViewById(rootView, id);
      if (bzDown == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pv;
      ImageView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      id = R.id.siv_logo;
      ImageFilterView sivLogo = ViewBindings.findChildViewById(rootView, id);
      if (sivLogo == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // The layout id is tv_5 while the field is named tv5, so searching the code for one name
      // does not find the other.
      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_all_price_goods;
      TextView tvAllPriceGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPriceGoods == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      // tv_name and tv_price resolve through the com.zendelia.funlife.ygup R class. The other ids come
      // from this package's R.
      id = com.zendelia.funlife.ygup.R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nub;
      TextView tvNub = ViewBindings.findChildViewById(rootView, id);
      if (tvNub == null) {
        break missingId;
      }

      id = R.id.tv_only_copies;
      TextView tvOnlyCopies = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyCopies == null) {
        break missingId;
      }

      id = com.zendelia.funlife.ygup.R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_goods;
      TextView tvPriceGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceGoods == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.v1;
      // Declared as plain View, so any view type under this id passes.
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new ItemHomeBizhongBinding((ConstraintLayout) rootView, bzDown, progressBar, pv,
          sivLogo, tv1, tv3, tv4, tv5, tvAllPriceGoods, tvGo, tvName, tvNub, tvOnlyCopies, tvPrice,
          tvPriceGoods, tvProgress, tvStatus, v1, v2);
    }
    // The failed id from the labeled block is turned into its full resource name, in
    // package:type/entry form, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
