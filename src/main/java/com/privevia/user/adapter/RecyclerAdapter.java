/*
 * A generic RecyclerView adapter. The subclass picks a layout resource for each item, and that
 * resource id also serves as the view type, so onCreateViewHolder can inflate it directly before
 * asking the subclass for the matching holder. Each inflated row stores its holder in a view tag
 * and sends clicks and long clicks back to the adapter. The adapter looks up the item at the row's
 * current position and passes it to the single listener. Items live in the public list, and code
 * that changes the list must notify the adapter itself.
 */
package com.privevia.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brilavio.autocue.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    public ItemClickListener<Data> listener;
    public List<Data> items=new ArrayList<>();


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the layout id is the view type, items that share a layout share recycled
        // holders, and onCreateViewHolder receives an id it can inflate.
        return getItemLayout(position,items.get(position));
    }

    @LayoutRes
    public abstract int getItemLayout(int position, Data data);


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by createViewHolder in
        // onCreateViewHolder.
        ViewHolder<Data> h = (ViewHolder<Data>) holder;
        // The item is stored on the holder before bind is called, so the holder's own code can
        // reach its current item later.
        h.data = this.items.get(position);
        h.bind(h.data);
    }

    public abstract ViewHolder<Data> createViewHolder(View itemView, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder<Data> h = createViewHolder(view, viewType);
        // onClick and onLongClick use this tag to get from the clicked view back to its holder.
        view.setTag(R.id.tag_recycler_holder, h);
        // The listeners are attached once per created row, not on each bind, so recycled rows keep
        // them.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return h;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            ViewHolder holder = (ViewHolder) v.getTag(R.id.tag_recycler_holder);
            // The position is read when the click happens, not when the row was bound, so rows
            // inserted or removed since binding still map to the right item. A row that is being
            // removed has no position, and its tap is dropped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemClick(holder, items.get(pos));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            ViewHolder holder = (ViewHolder) v.getTag(R.id.tag_recycler_holder);
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                // A long press on a row that is being removed is still reported as consumed, but
                // no listener call is made.
                return true;
            }
            listener.onItemLongClick(holder, items.get(pos));
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
        // When no listener is set, returning false leaves the long press unconsumed.
        return false;
    }

    public abstract static class ViewHolder<Data> extends RecyclerView.ViewHolder {
        public Data data;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Data data);
    }

    public interface ItemClickListener<Data> {
        void onItemClick(RecyclerAdapter.ViewHolder<Data> viewHolder, Data data);

        void onItemLongClick(RecyclerAdapter.ViewHolder<Data> viewHolder, Data data);
    }

}
