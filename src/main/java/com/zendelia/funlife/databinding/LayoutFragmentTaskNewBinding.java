/*
 * Binds layout_fragment_task_new, a StatusView root with 25 required children: a
 * SmartRefreshLayout, a NestedScrollView, six ImageViews, four LinearLayouts, six TextViews, six
 * RecyclerViews and a ViewPager2. inflate creates the tree and hands it to bind, which looks up
 * each child once, in the order of the constructor's parameters, and builds the binding only when
 * all are found. Callers then reach every view through the public final fields instead of repeated
 * findViewById calls. multiView is the root itself, so changes made through it and through getRoot
 * act on one object.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendelia.funlife.R;
import com.zendelia.funlife.ui.widget.status_view.StatusView;

public final class LayoutFragmentTaskNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object in as multiView.
   */
  @NonNull
  private final StatusView rootView;
  @NonNull
  public final StatusView multiView;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final NestedScrollView observableScrollView;
  /**
   * Declared as a TextView, so bind expects a TextView at iv_collect. The generic lookup casts to
   * the variable's type, so any other widget there fails with ClassCastException during bind
   * rather than later.
   */
  @NonNull
  public final TextView ivCollect;
  @NonNull
  public final ImageView ivDoubleSign;
  @NonNull
  public final ImageView ivFold;
  @NonNull
  public final ImageView ivFor;
  @NonNull
  public final ImageView ivOne;
  @NonNull
  public final ImageView ivThree;
  @NonNull
  public final ImageView ivTwo;
  @NonNull
  public final LinearLayout layoutRedPack;
  @NonNull
  public final LinearLayout llLeft;
  @NonNull
  public final LinearLayout llRedList;
  @NonNull
  public final LinearLayout llRight;
  @NonNull
  public final TextView redFold;
  /**
   * Nothing in this class sets an adapter or layout manager on the six RecyclerViews; the binding
   * only holds references to them.
   */
  @NonNull
  public final RecyclerView rvAdvType;
  @NonNull
  public final RecyclerView rvBanner;
  @NonNull
  public final RecyclerView rvRecommend;
  @NonNull
  public final RecyclerView rvRedBag;
  @NonNull
  public final RecyclerView rvSign;
  @NonNull
  public final RecyclerView rvTaskTitle;
  @NonNull
  public final TextView tvChance;
  @NonNull
  public final TextView tvDescribeGold;
  @NonNull
  public final TextView tvGoldNub;
  @NonNull
  public final TextView tvSignDesc;
  /**
   * Found like any other child; no adapter is attached here.
   */
  @NonNull
  public final ViewPager2 vp2Task;
  /**
   * Private, and called only from bind after all 25 lookups succeeded, so every field is non-null
   * for the life of the binding.
   */
  private LayoutFragmentTaskNewBinding(@NonNull StatusView rootView,
      @NonNull StatusView multiView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull NestedScrollView observableScrollView,
      @NonNull TextView ivCollect,
      @NonNull ImageView ivDoubleSign,
      @NonNull ImageView ivFold,
      @NonNull ImageView ivFor,
      @NonNull ImageView ivOne,
      @NonNull ImageView ivThree,
      @NonNull ImageView ivTwo,
      @NonNull LinearLayout layoutRedPack,
      @NonNull LinearLayout llLeft,
      @NonNull LinearLayout llRedList,
      @NonNull LinearLayout llRight,
      @NonNull TextView redFold,
      @NonNull RecyclerView rvAdvType,
      @NonNull RecyclerView rvBanner,
      @NonNull RecyclerView rvRecommend,
      @NonNull RecyclerView rvRedBag,
      @NonNull RecyclerView rvSign,
      @NonNull RecyclerView rvTaskTitle,
      @NonNull TextView tvChance,
      @NonNull TextView tvDescribeGold,
      @NonNull TextView tvGoldNub,
      @NonNull TextView tvSignDesc,
      @NonNull ViewPager2 vp2Task) {
    this.rootView = rootView;
    this.multiView = multiView;
    this.refreshLayout = refreshLayout;
    this.observableScrollView = observableScrollView;
    this.ivCollect = ivCollect;
    this.ivDoubleSign = ivDoubleSign;
    this.ivFold = ivFold;
    this.ivFor = ivFor;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.layoutRedPack = layoutRedPack;
    this.llLeft = llLeft;
    this.llRedList = llRedList;
    this.llRight = llRight;
    this.redFold = redFold;
    this.rvAdvType = rvAdvType;
    this.rvBanner = rvBanner;
    this.rvRecommend = rvRecommend;
    this.rvRedBag = rvRedBag;
    this.rvSign = rvSign;
    this.rvTaskTitle = rvTaskTitle;
    this.tvChance = tvChance;
    this.tvDescribeGold = tvDescribeGold;
    this.tvGoldNub = tvGoldNub;
    this.tvSignDesc = tvSignDesc;
    this.vp2Task = vp2Task;
  }

  @Override
  @NonNull
  public StatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentTaskNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentTaskNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the attach, if asked for, follows and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_fragment_task_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentTaskNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a root of another type throws ClassCastException before any
      // child is searched.
      StatusView multiView = (StatusView) rootView;
      // Lookups run in constructor order and the first null result stops the scan: with both
      // iv_fold and rv_sign missing, the error names iv_fold.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // findChildViewById searches the descendants of each child of the root, so this view may sit
      // at any depth, for example inside the refresh layout.
      id = R.id.observable_scroll_view;
      NestedScrollView observableScrollView = ViewBindings.findChildViewById(rootView, id);
      if (observableScrollView == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      TextView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_double_sign;
      ImageView ivDoubleSign = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleSign == null) {
        break missingId;
      }

      id = R.id.iv_fold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.iv_for;
      ImageView ivFor = ViewBindings.findChildViewById(rootView, id);
      if (ivFor == null) {
        break missingId;
      }

      id = R.id.iv_one;
      ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.iv_three;
      ImageView ivThree = ViewBindings.findChildViewById(rootView, id);
      if (ivThree == null) {
        break missingId;
      }

      id = R.id.iv_two;
      ImageView ivTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTwo == null) {
        break missingId;
      }

      // Four LinearLayouts in a row; each is looked up by its own ID, so their order here only
      // decides which one is reported first if several are missing.
      id = R.id.layout_red_pack;
      LinearLayout layoutRedPack = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedPack == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_red_list;
      LinearLayout llRedList = ViewBindings.findChildViewById(rootView, id);
      if (llRedList == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.red_fold;
      TextView redFold = ViewBindings.findChildViewById(rootView, id);
      if (redFold == null) {
        break missingId;
      }

      id = R.id.rv_adv_type;
      RecyclerView rvAdvType = ViewBindings.findChildViewById(rootView, id);
      if (rvAdvType == null) {
        break missingId;
      }

      id = R.id.rv_banner;
      RecyclerView rvBanner = ViewBindings.findChildViewById(rootView, id);
      if (rvBanner == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.rv_red_bag;
      RecyclerView rvRedBag = ViewBindings.findChildViewById(rootView, id);
      if (rvRedBag == null) {
        break missingId;
      }

      id = R.id.rv_sign;
      RecyclerView rvSign = ViewBindings.findChildViewById(rootView, id);
      if (rvSign == null) {
        break missingId;
      }

      id = R.id.rv_task_title;
      RecyclerView rvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tv_chance;
      TextView tvChance = ViewBindings.findChildViewById(rootView, id);
      if (tvChance == null) {
        break missingId;
      }

      id = R.id.tv_describe_gold;
      TextView tvDescribeGold = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribeGold == null) {
        break missingId;
      }

      id = R.id.tv_gold_nub;
      TextView tvGoldNub = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldNub == null) {
        break missingId;
      }

      id = R.id.tv_sign_desc;
      TextView tvSignDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDesc == null) {
        break missingId;
      }

      // The last lookup; passing it means all 25 children exist and the binding can be built.
      id = R.id.vp2_task;
      ViewPager2 vp2Task = ViewBindings.findChildViewById(rootView, id);
      if (vp2Task == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly. Many neighbours share a
      // type, such as the six RecyclerViews, so swapping two would still compile and wire the
      // wrong view to a field.
      return new LayoutFragmentTaskNewBinding((StatusView) rootView, multiView, refreshLayout, observableScrollView, ivCollect, ivDoubleSign, ivFold, ivFor, ivOne, ivThree, ivTwo, layoutRedPack, llLeft, llRedList, llRight, redFold, rvAdvType, rvBanner, rvRecommend, rvRedBag, rvSign, rvTaskTitle, tvChance, tvDescribeGold, tvGoldNub, tvSignDesc, vp2Task);
    }
    // Reached only by a break; id names the first child in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
