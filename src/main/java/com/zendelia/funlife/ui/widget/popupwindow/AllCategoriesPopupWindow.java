/*
 * Shows categories as a four-column grid inside a full-width popup and reports the position the
 * user taps. The constructor inflates the layout, attaches the adapter and wires the dismiss
 * paths, then sets size, touch and animation, so the caller only registers a listener with
 * setOnClick and shows the window. An item tap closes the popup before passing the position on.
 * The blank area and the close button only dismiss.
 */
package com.zendelia.funlife.ui.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendelia.funlife.R;
import com.zendelia.funlife.adapter.AllCategoriesAdapter;
import com.zendelia.funlife.bean.CategoryDataBean;

import java.util.List;

public class AllCategoriesPopupWindow extends PopupWindow {

    private final View morePopBlank;
    private final ImageView btnClose;
    private final RecyclerView rvAllCategories;
    private final AllCategoriesAdapter categoriesAdapter;
    /**
     * Set through setOnClick; while it is null, item taps do nothing at all, not even dismiss the
     * popup.
     */
    private OnClickListener onClickListener;

    public AllCategoriesPopupWindow(final Activity context, List<CategoryDataBean.DataBean.ChildrenBean> categories) {
        super();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params are dropped and the popup's own
        // width and height below decide its size.
        View view = inflater.inflate(R.layout.layout_popup_all_categories, null);
        this.setContentView(view);

        rvAllCategories = view.findViewById(R.id.rv_all_categories);
        morePopBlank = view.findViewById(R.id.more_pop_blank);
        btnClose = view.findViewById(com.zendelia.funlife.ygup.R.id.btn_close);
        rvAllCategories.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        categoriesAdapter = new AllCategoriesAdapter(context, categories);
        rvAllCategories.setAdapter(categoriesAdapter);

        // The adapter reports the grid position, which the caller maps back to the same categories
        // list passed in here.
        categoriesAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (onClickListener != null) {
                // Dismissing before the callback closes the popup even if the listener starts
                // another screen or shows another window.
                dismiss();
                onClickListener.onClick(position);
            }
        });
        morePopBlank.setOnClickListener(v -> dismiss());
        btnClose.setOnClickListener(v -> dismiss());
        // 设置宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the window under the popup keeps key input while the popup is shown.
        this.setFocusable(false);
        // 设置window外可touch
        this.setOutsideTouchable(true);
        this.update();
        // 设置空白背景
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        // 设置弹出、弹出效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public void setOnClick(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
