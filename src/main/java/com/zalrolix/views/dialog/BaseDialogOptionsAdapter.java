package com.zalrolix.views.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A list of option cards (sizes, colours ...) in an options dialog or panel: one card per entry of
 * {@link #data}, in order. Subclasses make the card holder; each holder binds its position and entry.
 */
public abstract class BaseDialogOptionsAdapter<T, VH extends BaseDialogOptionsAdapter.BaseDialogOptionsViewHolder<T>>
        extends RecyclerView.Adapter<VH> {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final ArrayList<T> data;

    public BaseDialogOptionsAdapter(Context context, ArrayList<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data != null ? data : new ArrayList<>();
    }

    /** Makes the holder of one option card. */
    public abstract BaseDialogOptionsViewHolder<T> createOptionViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (VH) createOptionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** The entry at {@code position}. */
    public T getItem(int position) {
        return data.get(position);
    }

    /** The holder of one option card: shows the entry at its position. */
    public abstract static class BaseDialogOptionsViewHolder<T> extends RecyclerView.ViewHolder {
        public BaseDialogOptionsViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(int position, T data);
    }
}
