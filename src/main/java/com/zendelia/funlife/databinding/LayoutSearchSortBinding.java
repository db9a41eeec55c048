/*
 * Binds layout_search_sort, a LinearLayout row of three TextViews and two ImageViews. It is
 * reached through inflate and also from LayoutFragmentSearchResultBinding.bind, which passes it
 * the included view with ID sort. A missing child here therefore aborts the binding of that parent
 * layout as well. bind checks the five children in field order and throws naming the first one not
 * found.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendelia.funlife.R;

public final class LayoutSearchSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompres;

  @NonNull
  public final TextView tvSales;

  @NonNull
  public final TextView tvPrice;

  /**
   * ivPriceUp and ivPriceDown are separate ImageViews found by their own IDs; nothing in this
   * class links their states.
   */
  @NonNull
  public final ImageView ivPriceUp;

  @NonNull
  public final ImageView ivPriceDown;

  private LayoutSearchSortBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCompres, @NonNull TextView tvSales, @NonNull TextView tvPrice, @NonNull ImageView ivPriceUp, @NonNull ImageView ivPriceDown) {
    this.rootView = rootView;
    this.tvCompres = tvCompres;
    this.tvSales = tvSales;
    this.tvPrice = tvPrice;
    this.ivPriceUp = ivPriceUp;
    this.ivPriceDown = ivPriceDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Used when the layout is inflated on its own rather than included; attaching to parent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchSortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first: if both tv_compres and tv_price are missing, the error names tv_compres.
      id = R.id.tv_compres;
      TextView tvCompres = ViewBindings.findChildViewById(rootView, id);
      if (tvCompres == null) {
        break missingId;
      }

      id = R.id.tv_sales;
      TextView tvSales = ViewBindings.findChildViewById(rootView, id);
      if (tvSales == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.iv_price_up;
      ImageView ivPriceUp = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceUp == null) {
        break missingId;
      }

      id = R.id.iv_price_down;
      ImageView ivPriceDown = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceDown == null) {
        break missingId;
      }

      // When called from LayoutFragmentSearchResultBinding, the included view with ID sort must
      // itself be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutSearchSortBinding((LinearLayout) rootView, tvCompres, tvSales, tvPrice, ivPriceUp, ivPriceDown);
    }
    // The message names this layout's missing child, so an error raised while binding the search
    // result screen can point inside the sort bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
