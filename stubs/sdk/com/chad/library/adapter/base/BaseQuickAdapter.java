// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a RecyclerView adapter over a data list, with header, footer and empty views and click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x111, FOOTER = 0x333, EMPTY = 0x555;
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private LinearLayout header, footer;
    private FrameLayout empty;
    private OnItemClickListener itemClick;
    OnItemChildClickListener childClick;
    private SpanSizeLookup spanSizeLookup;

    public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }

    public interface OnItemChildClickListener { void onItemChildClick(BaseQuickAdapter adapter, View view, int position); }

    public interface SpanSizeLookup { int getSpanSize(GridLayoutManager gridLayoutManager, int position); }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    public T getItem(int position) { return position >= 0 && position < mData.size() ? mData.get(position) : null; }

    public void setNewData(List<T> data) { mData = data == null ? new ArrayList<>() : data; notifyDataSetChanged(); }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size() + headerCount();
        mData.addAll(newData);
        if (mData.size() == newData.size()) notifyDataSetChanged();
        else notifyItemRangeInserted(start, newData.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) { itemClick = listener; }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) { childClick = listener; }

    public void setSpanSizeLookup(SpanSizeLookup lookup) { spanSizeLookup = lookup; }

    public void addHeaderView(View view) {
        if (header == null) header = column(view.getContext());
        header.addView(view);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() { if (header != null) { header.removeAllViews(); notifyDataSetChanged(); } }

    public void addFooterView(View view) {
        if (footer == null) footer = column(view.getContext());
        footer.addView(view);
        notifyDataSetChanged();
    }

    /**
     * Clears every footer view before adding; the library's setFooterView replaces only the footer
     * view at index 0 and keeps the rest.
     */
    public void setFooterView(View view) { if (footer != null) footer.removeAllViews(); addFooterView(view); }

    public void removeAllFooterView() { if (footer != null) { footer.removeAllViews(); notifyDataSetChanged(); } }

    public View getEmptyView() { return empty == null || empty.getChildCount() == 0 ? null : empty.getChildAt(0); }

    public void setEmptyView(View view) {
        if (empty == null) empty = new FrameLayout(view.getContext());
        empty.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        empty.addView(view, new FrameLayout.LayoutParams(-1, -1));
        notifyDataSetChanged();
    }

    private static LinearLayout column(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return l;
    }

    int headerCount() { return header != null && header.getChildCount() > 0 ? 1 : 0; }

    private int footerCount() { return footer != null && footer.getChildCount() > 0 ? 1 : 0; }

    private boolean showEmpty() { return mData.isEmpty() && getEmptyView() != null; }

    @Override
    public int getItemCount() { return showEmpty() ? 1 : headerCount() + mData.size() + footerCount(); }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) return EMPTY;
        if (position < headerCount()) return HEADER;
        return position - headerCount() < mData.size() ? 0 : FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = viewType == HEADER ? header : viewType == FOOTER ? footer : viewType == EMPTY ? empty : null;
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        if (view == null) view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        // Always a plain BaseViewHolder cast to K, whereas the library builds the adapter's own
        // holder subclass K by reflection.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        // Hooked on every item row, with the listener read at click time; the library hooks it
        // only if an item listener is already set when the holder is made.
        if (viewType == 0) view.setOnClickListener(v -> {
            int p = holder.getAdapterPosition() - headerCount();
            if (itemClick != null && p >= 0) itemClick.onItemClick(this, v, p);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == 0) convert(holder, getItem(position - headerCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mContext == null) mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) != 0) return grid.getSpanCount();
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, position - headerCount());
                }
            });
        }
    }
}
