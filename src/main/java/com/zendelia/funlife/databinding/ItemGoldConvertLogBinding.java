/*
 * Binds item_gold_convert_log, whose root is a RelativeLayout, to three TextView fields. inflate
 * creates the view tree and hands it to bind. bind resolves the children in a fixed order and
 * either returns a binding holding all of them or throws NullPointerException for the first id it
 * cannot find.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

public final class ItemGoldConvertLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvConvertTime;

  @NonNull
  public final TextView tvGoldConvertAmount;

  @NonNull
  public final TextView tvTitle;

  private ItemGoldConvertLogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvConvertTime, @NonNull TextView tvGoldConvertAmount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvConvertTime = tvConvertTime;
    this.tvGoldConvertAmount = tvGoldConvertAmount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoldConvertLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no container-generated layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoldConvertLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching happens in the next step, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_gold_convert_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoldConvertLogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_convert_time;
      // findChildViewById searches the views below the root, not the root itself, and returns null
      // when nothing matches.
      TextView tvConvertTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertTime == null) {
        break missingId;
      }

      id = R.id.tv_gold_convert_amount;
      TextView tvGoldConvertAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldConvertAmount == null) {
        break missingId;
      }

      // tv_title is looked up by the com.zendelia.funlife.ygup R id, not this package's.
      id = com.zendelia.funlife.ygup.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups have succeeded; a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new ItemGoldConvertLogBinding((RelativeLayout) rootView, tvConvertTime,
          tvGoldConvertAmount, tvTitle);
    }
    // id still holds the value from the lookup that broke out, so getResourceName turns that
    // failed id into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
