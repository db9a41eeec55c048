/*
 * Shows a centered tip dialog with a title, a body text, either one confirm button or a
 * cancel/continue pair, an optional bottom close icon and an optional tv_kefu line. Callers
 * construct it, set the button texts, listeners and visibility flags, and only then show it.
 * onCreate runs initView, which binds the views and routes their clicks to this object, then
 * initData, which copies the stored fields into those views once. Clicks return through onClick,
 * which forwards cancel and continue/confirm to the registered listeners, while only the bottom
 * close icon dismisses the dialog itself.
 */
package com.zendelia.funlife.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendelia.funlife.R;
import com.zendelia.funlife.utils.LogUtils;
import com.zendelia.funlife.utils.StringUtils;

import java.util.Objects;

public class TipsDialog extends Dialog implements View.OnClickListener {

    private final Context context;

    private final String strTitle;
    private final String strContent;
    /**
     * Stays null until setOnCancelClickListener is called; a null or empty value leaves the
     * layout's own button text in place.
     */
    private String strCancel;
    /**
     * One label serves both btn_continue and btn_confirm, because initData shows only one of the
     * two.
     */
    private String strContinue;

    private OnCancelClickListener onCancelClickListener;
    private OnContinueClickListener onContinueClickListener;


    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvKefu;
    private LinearLayout layoutWithCancel;
    private TextView btnCancel;
    private TextView btnContinue;
    private TextView btnConfirm;
    private ImageView btnCloseBottom;
    /**
     * These flags are read only once, in initData, so changing them after the dialog is first
     * created has no visible effect.
     */
    private boolean isBtnCancelShow = false;
    private boolean isBtnCloseBottomShow = false;
    private boolean isKefuInfoShow = false;
    private boolean textGravityCenter = false;

    public TipsDialog(Context context, String strTitle, String strContent) {
        super(context, R.style.wechat_dialog);
        this.context = context;
        this.strTitle = strTitle;
        this.strContent = strContent;
    }

    /**
     * Same as the three-argument constructor, except that passing true centers the body text
     * instead of left-aligning it.
     */
    public TipsDialog(Context context, String strTitle, String strContent , boolean textGravityCenter) {
        super(context, R.style.wechat_dialog);
        this.context = context;
        this.strTitle = strTitle;
        this.strContent = strContent;
        this.textGravityCenter = textGravityCenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_tips);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = Objects.requireNonNull(dialogWindow).getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager wm = dialogWindow.getWindowManager();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Touching outside the dialog does not dismiss it, so the user has to use one of its
        // buttons.
        this.setCanceledOnTouchOutside(false);

        // initView has to run first, because initData writes into the view fields it binds.
        initView();
        initData();
    }

    private void initData() {
        try {

            if (!StringUtils.isEmpty(strTitle)) {
                tvTitle.setText(strTitle);
            }

            if (!StringUtils.isEmpty(strContent)) {
                tvContent.setText(strContent);
            }
            tvContent.setGravity(textGravityCenter ? Gravity.CENTER : Gravity.LEFT);

            if (!StringUtils.isEmpty(strCancel)) {
                btnCancel.setText(strCancel);
            }

            if (!StringUtils.isEmpty(strContinue)) {
                btnContinue.setText(strContinue);
                btnConfirm.setText(strContinue);
            }

            // These two lines exclude each other: with isBtnCancelShow true the pair is visible
            // and the confirm button is gone, with false the reverse, so exactly one continue-type
            // button appears.
            layoutWithCancel.setVisibility(isBtnCancelShow ? View.VISIBLE : View.GONE);
            btnConfirm.setVisibility(isBtnCancelShow ? View.GONE : View.VISIBLE);
            btnCloseBottom.setVisibility(isBtnCloseBottomShow ? View.VISIBLE : View.GONE);
            tvKefu.setVisibility(isKefuInfoShow ? View.VISIBLE : View.GONE);

        } catch (Exception e) {
            // Any failure, such as a view that is missing from the layout, is only logged, and the
            // steps after the failing one are skipped.
            LogUtils.e("MemberTipsDialog数据初始化异常");
        }
    }

    private void initView() {
        tvTitle = findViewById(com.zendelia.funlife.ygup.R.id.tv_title);
        tvContent = findViewById(com.zendelia.funlife.ygup.R.id.tv_content);
        tvKefu = findViewById(R.id.tv_kefu);
        layoutWithCancel = findViewById(R.id.ll_with_cancel);
        btnCancel = findViewById(com.zendelia.funlife.ygup.R.id.btn_cancel);
        btnContinue = findViewById(com.zendelia.funlife.ygup.R.id.btn_continue);
        btnConfirm = findViewById(com.zendelia.funlife.ygup.R.id.btn_confirm);
        btnCloseBottom = findViewById(R.id.btn_close_bottom);

        // All four clicks arrive at this dialog's onClick, which dispatches on the view id.
        btnCancel.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCloseBottom.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zendelia.funlife.ygup.R.id.btn_cancel:
                if (onCancelClickListener != null) {
                    // The dialog stays open after this callback, so the listener has to dismiss it
                    // if that is wanted.
                    onCancelClickListener.cancelClicked();
                }
                break;
            case com.zendelia.funlife.ygup.R.id.btn_continue:
            // Both continue variants fire the same listener, so the caller need not know which
            // layout was shown.
            case com.zendelia.funlife.ygup.R.id.btn_confirm:
                if (onContinueClickListener != null) {
                    onContinueClickListener.continueClicked();
                }
                break;
            case R.id.btn_close_bottom:
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface OnCancelClickListener {
        void cancelClicked();
    }

    /**
     * Call this before the first show(): the text is applied only in onCreate, while the listener
     * is read at click time and can still be replaced later.
     */
    public void setOnCancelClickListener(String cancelTx, OnCancelClickListener onCancelClickListener) {
        this.strCancel = cancelTx;
        this.onCancelClickListener = onCancelClickListener;
    }

    public interface OnContinueClickListener {
        void continueClicked();
    }

    public void setOnContinueClickListener(String continueTx, OnContinueClickListener onContinueClickListener) {
        this.strContinue = continueTx;
        this.onContinueClickListener = onContinueClickListener;
    }

    /**
     * Like the other show methods, this only stores the flag, and it takes effect only when called
     * before the dialog is first created.
     */
    public void showBtnCancel(Boolean isBtnCancelShow) {
        this.isBtnCancelShow = isBtnCancelShow;
    }

    public void showBtnCloseBottom(Boolean isBtnCloseBottomShow) {
        this.isBtnCloseBottomShow = isBtnCloseBottomShow;
    }

    public void showKefuInfo(Boolean isKefuInfoShow) {
        this.isKefuInfoShow = isKefuInfoShow;
    }

}
