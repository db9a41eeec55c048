/*
 * Binds the web title bar layout: inflate builds the tree from R.layout.layout_web_title and hands
 * it to bind, which finds the six child views by id and keeps them with the root in final fields.
 * The root is a LinearLayout and also serves as titleLayout, so both fields point at one object.
 * Callers either inflate a new tree or call bind on one already inflated. A missing child aborts
 * with an exception that names its id.
 */
package com.zendelia.funlife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendelia.funlife.R;

public final class LayoutWebTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView btnQuestion;

  @NonNull
  public final ImageView ivQuestion;

  private LayoutWebTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleLayout,
      @NonNull RelativeLayout titleBarLayout, @NonNull ImageView btnBack,
      @NonNull ImageView btnClose, @NonNull TextView tvTitle, @NonNull TextView btnQuestion,
      @NonNull ImageView ivQuestion) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.titleBarLayout = titleBarLayout;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
    this.btnQuestion = btnQuestion;
    this.ivQuestion = ivQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_ attributes on the root tag are not turned into layout params.
   */
  @NonNull
  public static LayoutWebTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so fitting layout params get built, and attach is always false
    // here. That way bind receives the layout's own root rather than the parent, and attaching,
    // when asked, happens in the next step.
    View root = inflater.inflate(R.layout.layout_web_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebTitleBinding bind(@NonNull View rootView) {
    LinearLayout titleLayout = (LinearLayout) rootView;
    int id;
    // Each lookup stores its id first, so a break leaves id holding the first child that was not
    // found. For example, if btn_close is absent, the lookups stop there and the message names
    // R.id.btn_close.
    missingId: {
      id = R.id.title_bar_layout;
      RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btn_question;
      TextView btnQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestion == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      return new LayoutWebTitleBinding((LinearLayout) rootView, titleLayout, titleBarLayout, btnBack, btnClose, tvTitle, btnQuestion, ivQuestion);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
