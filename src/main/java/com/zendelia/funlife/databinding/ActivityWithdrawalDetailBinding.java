/*
 * Inflates or wraps the activity_withdrawal_detail layout and exposes its title bar include, a
 * SmartRefreshLayout, the rv_process RecyclerView and seven TextViews for account, amount,
 * receive, service, withdrawal, contact and state values. The inflate overloads create the tree
 * and delegate to bind. bind checks all ten ids below the root in a fixed order and, only if every
 * one resolves, passes them to the private constructor. Callers write into the TextViews through
 * the public final fields and obtain the LinearLayout root from getRoot.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendelia.funlife.R;

public final class ActivityWithdrawalDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding include;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvProcess;

  @NonNull
  public final TextView tvAccountNo;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountReceive;

  @NonNull
  public final TextView tvAmountService;

  @NonNull
  public final TextView tvAmountWithdrawal;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvState;

  private ActivityWithdrawalDetailBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding include, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvProcess, @NonNull TextView tvAccountNo, @NonNull TextView tvAmount, @NonNull TextView tvAmountReceive, @NonNull TextView tvAmountService, @NonNull TextView tvAmountWithdrawal, @NonNull TextView tvContact, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.include = include;
    this.refreshLayout = refreshLayout;
    this.rvProcess = rvProcess;
    this.tvAccountNo = tvAccountNo;
    this.tvAmount = tvAmount;
    this.tvAmountReceive = tvAmountReceive;
    this.tvAmountService = tvAmountService;
    this.tvAmountWithdrawal = tvAmountWithdrawal;
    this.tvContact = tvContact;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent supplies layout params only. The addView branch below
    // attaches when requested and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_withdrawal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup so that a break leaves it on the failing view. Checks
      // run from include through tv_state in constructor order, so a layout missing several views
      // reports only the earliest one.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included title bar root is wrapped into its own LayoutTitleBarBinding here, before any
      // of the remaining ids are checked.
      LayoutTitleBarBinding binding_include = LayoutTitleBarBinding.bind(include);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_process;
      RecyclerView rvProcess = ViewBindings.findChildViewById(rootView, id);
      if (rvProcess == null) {
        break missingId;
      }

      id = R.id.tv_account_no;
      // findChildViewById returns a generic View subtype, so the assignment casts it to TextView.
      // A non-TextView carrying this id throws ClassCastException instead of the missing-view
      // error.
      TextView tvAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNo == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_receive;
      TextView tvAmountReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountReceive == null) {
        break missingId;
      }

      id = R.id.tv_amount_service;
      TextView tvAmountService = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountService == null) {
        break missingId;
      }

      id = R.id.tv_amount_withdrawal;
      TextView tvAmountWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountWithdrawal == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. All ten found views go to the
      // constructor in the same order they were checked.
      return new ActivityWithdrawalDetailBinding((LinearLayout) rootView, binding_include, refreshLayout, rvProcess, tvAccountNo, tvAmount, tvAmountReceive, tvAmountService, tvAmountWithdrawal, tvContact, tvState);
    }
    // For example, a missing tv_amount_service leaves id at R.id.tv_amount_service. The thrown
    // message then ends in "<package>:id/tv_amount_service".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
