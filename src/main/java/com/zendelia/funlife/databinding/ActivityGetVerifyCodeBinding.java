/*
 * Maps the verification-code screen's layout onto typed fields. inflate builds
 * R.layout.activity_get_verify_code and passes the root to bind. bind looks up five required
 * children in order, stops at the first absent one to throw an exception that names it, and
 * otherwise builds the binding with the root cast to ConstraintLayout. Each instance holds only
 * final references fixed in the constructor.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;
import com.zendelia.funlife.ui.widget.view.VerificationCodeInputView;

public final class ActivityGetVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvInputCode;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final VerificationCodeInputView vcvEtVerification;

  private ActivityGetVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView tvInputCode, @NonNull TextView tvPhoneNum,
      @NonNull TextView tvSendCode, @NonNull VerificationCodeInputView vcvEtVerification) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvInputCode = tvInputCode;
    this.tvPhoneNum = tvPhoneNum;
    this.tvSendCode = tvSendCode;
    this.vcvEtVerification = vcvEtVerification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout's root attributes are not applied and the caller must attach
    // the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_get_verify_code, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetVerifyCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id keeps the last id tried, so if btn_back is found but tv_input_code is not, the thrown
    // message names tv_input_code.
    missingId: {
      // This id comes from com.pic.choose.R, while the other four come from the app's R; the
      // lookup finds the button only when that id equals the one set on it in this layout.
      id = com.pic.choose.R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_input_code;
      TextView tvInputCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.vcv_et_verification;
      VerificationCodeInputView vcvEtVerification = ViewBindings.findChildViewById(rootView, id);
      if (vcvEtVerification == null) {
        break missingId;
      }

      // tvInputCode, tvPhoneNum and tvSendCode are all TextView, so only their position ties them
      // to the matching constructor parameters.
      return new ActivityGetVerifyCodeBinding((ConstraintLayout) rootView, btnBack, tvInputCode,
          tvPhoneNum, tvSendCode, vcvEtVerification);
    }
    // The message carries the resource name of the first missing view, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
