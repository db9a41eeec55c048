/*
 * Binds layout_fragment_search_result: a LinearLayout root with a sort bar, a SmartRefreshLayout,
 * a NestedScrollView, two RecyclerViews and a TextView between them. The sort bar is an included
 * layout, so its field is a LayoutSearchSortBinding built by that class's own bind, which gives
 * nested access such as sort.tvPrice. bind checks the children in field order and either returns a
 * complete binding or throws naming the first missing ID.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendelia.funlife.R;

public final class LayoutFragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a View; the included tree's root is reached through sort.getRoot().
   */
  @NonNull
  public final LayoutSearchSortBinding sort;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView titleGuest;

  @NonNull
  public final RecyclerView rvGuest;

  private LayoutFragmentSearchResultBinding(@NonNull LinearLayout rootView, @NonNull LayoutSearchSortBinding sort, @NonNull SmartRefreshLayout refresh, @NonNull NestedScrollView scrollView, @NonNull RecyclerView rvGoods, @NonNull TextView titleGuest, @NonNull RecyclerView rvGuest) {
    this.rootView = rootView;
    this.sort = sort;
    this.refresh = refresh;
    this.scrollView = scrollView;
    this.rvGoods = rvGoods;
    this.titleGuest = titleGuest;
    this.rvGuest = rvGuest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sort;
      // Looked up as a plain View, because its own children are checked by
      // LayoutSearchSortBinding.bind just below.
      View sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }
      // LayoutSearchSortBinding.bind throws its own NullPointerException if any of its five
      // children is missing. That happens before refresh is looked up, so a broken sort bar is
      // reported ahead of any later missing view in this layout.
      LayoutSearchSortBinding binding_sort = LayoutSearchSortBinding.bind(sortView);

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rv_goods and rv_guest are both RecyclerViews; each is looked up by its own ID, so the two
      // cannot be confused at bind time.
      id = R.id.rv_goods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.title_guest;
      TextView titleGuest = ViewBindings.findChildViewById(rootView, id);
      if (titleGuest == null) {
        break missingId;
      }

      id = R.id.rv_guest;
      RecyclerView rvGuest = ViewBindings.findChildViewById(rootView, id);
      if (rvGuest == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after all children
      // were found.
      return new LayoutFragmentSearchResultBinding((LinearLayout) rootView, binding_sort, refresh, scrollView, rvGoods, titleGuest, rvGuest);
    }
    // id still names the view whose lookup returned null, since every check assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
