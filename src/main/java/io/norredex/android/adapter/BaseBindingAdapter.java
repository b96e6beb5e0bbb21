/*
 * Adapter in which every row is the same data-binding layout. Each holder keeps its binding.
 * onBindViewHolder lets the subclass fill the binding, applies it at once, and sets a click
 * listener that passes the row view and its position to onItemClick.
 */
package io.norredex.android.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows a list with one layout, inflated through DataBindingUtil. Subclasses fill each row in
 * bindItem and may react to row clicks in onItemClick. The list is held, not copied, so callers
 * change it and notify.
 */
public abstract class BaseBindingAdapter extends RecyclerView.Adapter<BaseBindingAdapter.BindingHolder> {
    private final int layoutId;
    private final List<?> items;

    public BaseBindingAdapter(int layoutId, List<?> items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    public abstract void bindItem(ViewDataBinding binding, int position);

    /**
     * Empty by default, so rows take clicks but do nothing unless a subclass overrides this.
     */
    public void onItemClick(View view, int position) {
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
        bindItem(holder.binding, position);
        // Applies the bound values now instead of on the next frame, so a recycled row does not
        // show its old data while it is measured.
        holder.binding.executePendingBindings();
        // Each bind installs a new listener that holds the position from bind time. After the list
        // changes, rows must be rebound through notify to pass the new index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before the data exists.
        return items == null ? 0 : items.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
