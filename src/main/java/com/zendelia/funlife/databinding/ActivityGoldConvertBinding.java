/*
 * Binds the gold-conversion layout, with a tab strip, a pager and six text views, to typed fields.
 * inflate loads R.layout.activity_gold_convert and hands the root to bind. bind looks up eight
 * required children in order, throws naming the first absent one, and otherwise passes them to the
 * private constructor. The root must be a LinearLayout. Fields are final, so a binding never
 * changes which views it points to.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zendelia.funlife.R;

public final class ActivityGoldConvertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The tab strip and the pager are found independently; nothing here connects tabGold to vpGold.
   */
  @NonNull
  public final TabLayout tabGold;

  @NonNull
  public final TextView tvConvert;

  @NonNull
  public final TextView tvGoldNub;

  @NonNull
  public final TextView tvGoldTitle;

  @NonNull
  public final TextView tvProportion;

  @NonNull
  public final TextView tvTodayGold;

  @NonNull
  public final TextView tvTotalGold;

  @NonNull
  public final ViewPager vpGold;

  /**
   * Six of these parameters are TextView, so the call below matches them only by position:
   * swapping tvTodayGold and tvTotalGold would compile and put each view in the other's field.
   */
  private ActivityGoldConvertBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabGold,
      @NonNull TextView tvConvert, @NonNull TextView tvGoldNub, @NonNull TextView tvGoldTitle,
      @NonNull TextView tvProportion, @NonNull TextView tvTodayGold, @NonNull TextView tvTotalGold,
      @NonNull ViewPager vpGold) {
    this.rootView = rootView;
    this.tabGold = tabGold;
    this.tvConvert = tvConvert;
    this.tvGoldNub = tvGoldNub;
    this.tvGoldTitle = tvGoldTitle;
    this.tvProportion = tvProportion;
    this.tvTodayGold = tvTodayGold;
    this.tvTotalGold = tvTotalGold;
    this.vpGold = vpGold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoldConvertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoldConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gold_convert, parent, false);
    // Attaching is done here rather than by the inflater; a true flag with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoldConvertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null lookup breaks out with id left at the failing view; if tab_gold through
    // tv_gold_nub are found but tv_gold_title is not, the error names tv_gold_title and the later
    // lookups never run.
    missingId: {
      // Most ids here come from com.zendelia.funlife.ygup.R, and only tv_gold_title uses the app's R. A
      // rename in either must be matched in the layout.
      id = com.zendelia.funlife.ygup.R.id.tab_gold;
      TabLayout tabGold = ViewBindings.findChildViewById(rootView, id);
      if (tabGold == null) {
        break missingId;
      }

      id = com.zendelia.funlife.ygup.R.id.tv_convert;
      TextView tvConvert = ViewBindings.findChildViewById(rootView, id);
      if (tvConvert == null) {
        break missingId;
      }

      id = com.zendelia.funlife.ygup.R.id.tv_gold_nub;
      TextView tvGoldNub = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldNub == null) {
        break missingId;
      }

      id = R.id.tv_gold_title;
      TextView tvGoldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldTitle == null) {
        break missingId;
      }

      id = com.zendelia.funlife.ygup.R.id.tv_proportion;
      TextView tvProportion = ViewBindings.findChildViewById(rootView, id);
      if (tvProportion == null) {
        break missingId;
      }

      id = com.zendelia.funlife.ygup.R.id.tv_today_gold;
      TextView tvTodayGold = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayGold == null) {
        break missingId;
      }

      id = com.zendelia.funlife.ygup.R.id.tv_total_gold;
      TextView tvTotalGold = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalGold == null) {
        break missingId;
      }

      id = com.zendelia.funlife.ygup.R.id.vp_gold;
      ViewPager vpGold = ViewBindings.findChildViewById(rootView, id);
      if (vpGold == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new ActivityGoldConvertBinding((LinearLayout) rootView, tabGold, tvConvert, tvGoldNub,
          tvGoldTitle, tvProportion, tvTodayGold, tvTotalGold, vpGold);
    }
    // getResourceName turns the numeric id into package:type/entry text for the message; an id
    // with no resource throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
