/*
 * Typed view holder for the activity_find_order layout; it looks up each required child by id and
 * keeps it as a final field. Both inflate overloads inflate without attaching, add the root to the
 * parent themselves when asked, and then hand off to bind. bind checks each child in a fixed order
 * and throws on the first one that is missing; the title child gets its own LayoutTitleBarBinding.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

public final class ActivityFindOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCopyAlibc;

  @NonNull
  public final TextView btnCopyKepler;

  @NonNull
  public final TextView btnFindOrder;

  @NonNull
  public final EditText edtOrderNumber;

  @NonNull
  public final LayoutTitleBarBinding title;

  private ActivityFindOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCopyAlibc, @NonNull TextView btnCopyKepler, @NonNull TextView btnFindOrder, @NonNull EditText edtOrderNumber, @NonNull LayoutTitleBarBinding title) {
    this.rootView = rootView;
    this.btnCopyAlibc = btnCopyAlibc;
    this.btnCopyKepler = btnCopyKepler;
    this.btnFindOrder = btnFindOrder;
    this.edtOrderNumber = edtOrderNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout_ attributes have no LayoutParams to be applied
    // to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root is attached at most once, by the branch
    // below.
    View root = inflater.inflate(R.layout.activity_find_order, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindOrderBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out while id still holds the id that failed, and the
    // code after the block reports it.
    missingId: {
      id = R.id.btn_copy_alibc;
      TextView btnCopyAlibc = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyAlibc == null) {
        break missingId;
      }

      id = R.id.btn_copy_kepler;
      TextView btnCopyKepler = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyKepler == null) {
        break missingId;
      }

      id = R.id.btn_find_order;
      TextView btnFindOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnFindOrder == null) {
        break missingId;
      }

      id = R.id.edt_order_number;
      EditText edtOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtOrderNumber == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The included title layout gets its own binding, built from the view just found.
      LayoutTitleBarBinding binding_title = LayoutTitleBarBinding.bind(title);

      // The cast holds only if the layout's root is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ActivityFindOrderBinding((LinearLayout) rootView, btnCopyAlibc, btnCopyKepler, btnFindOrder, edtOrderNumber, binding_title);
    }
    // Turns the failing numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
