/*
 * Binds the dialog_one_spike layout, rooted in a LinearLayout, to nine required views: a Material
 * ShapeableImageView for the goods picture, several TextViews for name, price and actions, and two
 * ImageViews. inflate builds the tree and delegates to bind. bind looks the views up in
 * declaration order and throws a NullPointerException with the resource name of the first one
 * absent. On success every field is non-null, and getRoot returns the LinearLayout for use as the
 * dialog content.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

/** Binding for dialog_one_spike. */
public final class DialogOneSpikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Material ShapeableImageView, so the layout must declare siv_goods with that class
   * or a subclass.
   */
  @NonNull
  public final ShapeableImageView sivGoods;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvLucky;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvSeeMore;

  @NonNull
  public final ImageView ivHand;

  /**
   * Only bind calls this, after all nine lookups have succeeded.
   */
  private DialogOneSpikeBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView sivGoods, @NonNull TextView tvGoodsName, @NonNull TextView tvPrice, @NonNull TextView tvLucky, @NonNull ImageView ivClose, @NonNull TextView tvChange, @NonNull TextView tvGo, @NonNull TextView tvSeeMore, @NonNull ImageView ivHand) {
    this.rootView = rootView;
    this.sivGoods = sivGoods;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
    this.tvLucky = tvLucky;
    this.ivClose = ivClose;
    this.tvChange = tvChange;
    this.tvGo = tvGo;
    this.tvSeeMore = tvSeeMore;
    this.ivHand = ivHand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneSpikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout attributes have no container to
    // produce LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneSpikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind casts, never
    // the parent.
    View root = inflater.inflate(R.layout.dialog_one_spike, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneSpikeBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup for the error message after the block.
    int id;
    // A null lookup breaks out at once; completing every check returns from inside the block, so
    // the throw runs only for a missing view.
    missingId: {
      id = R.id.siv_goods;
      // The generic lookup is cast on assignment, so a view with this id but of another class
      // throws ClassCastException here.
      ShapeableImageView sivGoods = ViewBindings.findChildViewById(rootView, id);
      if (sivGoods == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_lucky;
      TextView tvLucky = ViewBindings.findChildViewById(rootView, id);
      if (tvLucky == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_see_more;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other class throws ClassCastException.
      return new DialogOneSpikeBinding((LinearLayout) rootView, sivGoods, tvGoodsName, tvPrice, tvLucky, ivClose, tvChange, tvGo, tvSeeMore, ivHand);
    }
    // Example: if iv_hand is the only view missing, the eight earlier lookups succeed and the
    // message names R.id.iv_hand's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
