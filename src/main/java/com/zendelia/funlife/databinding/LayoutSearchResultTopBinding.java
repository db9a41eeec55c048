/*
 * Binds layout_search_result_top, a LinearLayout bar holding an ImageView, an EditText, a second
 * ImageView and a TextView. inflate builds the tree and calls bind, which checks the four children
 * in that order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendelia.funlife.R;

public final class LayoutSearchResultTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed as EditText, so callers can read and change the entered text without a cast.
   */
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView btnSearch;

  private LayoutSearchResultTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull EditText edtSearch, @NonNull ImageView btnDelete, @NonNull TextView btnSearch) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.edtSearch = edtSearch;
    this.btnDelete = btnDelete;
    this.btnSearch = btnSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchResultTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchResultTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params; attaching is a separate step that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_result_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_back is checked first, so if every child is missing the error names btn_back.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // children were found.
      return new LayoutSearchResultTopBinding((LinearLayout) rootView, btnBack, edtSearch, btnDelete, btnSearch);
    }
    // id holds the ID of the lookup that returned null, set just before that search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
