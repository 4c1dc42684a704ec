/*
 * Base for single-layout RecyclerView adapters: subclasses name the row layout and bind rows by
 * position, while the item count follows dataList.
 */
package com.privevia.assemble.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over dataList: each row is inflated from getLayoutId() and bound by
 * onBindItemHolder.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    public final Context context;
    /**
     * Final, so subclasses refill it in place and then call a notify method; the row count
     * RecyclerView reads comes from its size.
     */
    public final List<T> dataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached, since
        // RecyclerView attaches rows itself; viewType is ignored, so every row uses the same
        // layout.
        return new SuperViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
