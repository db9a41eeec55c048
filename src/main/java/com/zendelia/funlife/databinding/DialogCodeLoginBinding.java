/*
 * Binds the dialog_code_login layout, whose root is a LinearLayout, to nine required child views
 * held in public final fields. Either inflate overload creates the view tree and passes it to
 * bind. bind looks each child up by id and hands the results, with the root, to the private
 * constructor, so every field is non-null once an instance exists. getRoot returns that root so a
 * caller can install it as the dialog's content.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

/**
 * All fields are final and set once in the constructor, so an instance stays tied to the one view
 * tree it was built from.
 */
public final class DialogCodeLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Private, so outside code gets instances only through bind, which has already checked every
   * argument against the tree.
   */
  private DialogCodeLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone,
      @NonNull EditText etVerifyCode, @NonNull TextView tvPhoneTips, @NonNull TextView btnGetCode,
      @NonNull TextView btnLogin, @NonNull CheckBox cbProtocol, @NonNull TextView cbProtocolText,
      @NonNull TextView tvOneKeyLogin, @NonNull ImageView ivClose) {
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout attributes on the root element have no container to build
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so the returned view is the
    // layout's own root rather than the parent; bind relies on this when it casts the root.
    View root = inflater.inflate(R.layout.dialog_code_login, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeLoginBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so the code after the labeled block can name the
    // view that was missing.
    int id;
    // Each check breaks out of this block at the first missing view, and a full pass ends in the
    // return, so the throw below runs only on a miss.
    missingId: {
      id = R.id.et_phone;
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

      // The cast throws ClassCastException if bind is given a view that is not a LinearLayout, for
      // example a parent returned by an inflate call that attached to it.
      return new DialogCodeLoginBinding((LinearLayout) rootView, etPhone, etVerifyCode, tvPhoneTips, btnGetCode, btnLogin, cbProtocol, cbProtocolText, tvOneKeyLogin, ivClose);
    }
    // Example: if et_phone is found but et_verify_code is not, id still equals R.id.et_verify_code
    // here, and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
