/*
 * Gives typed access to the eleven required views of the dialog_code_login_phone_bill layout,
 * whose root is a FrameLayout. The inflate overloads build the tree and delegate to bind. bind
 * finds the views one at a time in declaration order and, on the first absent one, reports it
 * through a NullPointerException carrying its resource name. On success the private constructor
 * stores the root and all eleven views, and getRoot exposes the root for display.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

public final class DialogCodeLoginPhoneBillBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final TextView tvPhoneTips;

  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final TextView cbProtocolText;

  @NonNull
  public final TextView tvOneKeyLogin;

  @NonNull
  public final ImageView ivClose;

  /**
   * Present in this layout in place of the background image and title used by the related login
   * layouts.
   */
  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView pbLoading;

  /**
   * Arguments arrive only from bind, which has ruled out nulls, so the non-null annotations hold
   * for every stored field.
   */
  private DialogCodeLoginPhoneBillBinding(@NonNull FrameLayout rootView, @NonNull EditText etPhone,
      @NonNull EditText etVerifyCode, @NonNull TextView tvPhoneTips, @NonNull TextView btnGetCode,
      @NonNull TextView btnLogin, @NonNull CheckBox cbProtocol, @NonNull TextView cbProtocolText,
      @NonNull TextView tvOneKeyLogin, @NonNull ImageView ivClose, @NonNull ImageView ivStart,
      @NonNull ImageView pbLoading) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.tvPhoneTips = tvPhoneTips;
    this.btnGetCode = btnGetCode;
    this.btnLogin = btnLogin;
    this.cbProtocol = cbProtocol;
    this.cbProtocolText = cbProtocolText;
    this.tvOneKeyLogin = tvOneKeyLogin;
    this.ivClose = ivClose;
    this.ivStart = ivStart;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCodeLoginPhoneBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeLoginPhoneBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which bind
    // then casts to FrameLayout.
    View root = inflater.inflate(R.layout.dialog_code_login_phone_bill, parent, false);
    if (attachToParent) {
      // Attaching is done here, after inflation, and needs a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeLoginPhoneBillBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so once the block is left early it still names the failed
    // lookup.
    int id;
    // Falling out of this labeled block means some lookup returned null; a complete pass returns
    // from inside it instead.
    missingId: {
      id = R.id.et_phone;
      // A view with this id but a different class fails at this assignment with
      // ClassCastException, not with the missing-view error below.
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_tips;
      TextView tvPhoneTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTips == null) {
        break missingId;
      }

      id = R.id.btn_get_code;
      TextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.cb_protocol_text;
      TextView cbProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocolText == null) {
        break missingId;
      }

      id = R.id.tv_one_key_login;
      TextView tvOneKeyLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOneKeyLogin == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_start;
      // Checked after iv_close and before pb_loading; the order only affects which id is reported
      // when more than one is missing.
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ImageView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // Root cast to FrameLayout; any other root class throws ClassCastException at this point.
      return new DialogCodeLoginPhoneBillBinding((FrameLayout) rootView, etPhone, etVerifyCode, tvPhoneTips, btnGetCode, btnLogin, cbProtocol, cbProtocolText, tvOneKeyLogin, ivClose, ivStart, pbLoading);
    }
    // Example: a layout missing both iv_start and pb_loading reports iv_start, because the first
    // break leaves the block before pb_loading is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
