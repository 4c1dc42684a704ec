/*
 * Builds its whole view tree in code: a vertical layout whose weighted FrameLayout stacks the
 * swipe layout under the EmptyView, with footerView below. A pull-down reaches the listener
 * through onRefresh. Paging goes through RefreshListAdapter, which posts its LoadMoreListener when
 * the last row binds; that runner checks footerStatus before calling onLoadMore. The caller
 * supplies the adapter and the listener, and must report the end of each page with
 * setFooterStatus, since a status left at loading blocks further page requests.
 */
package com.privevia.assemble.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;

/**
 * A pull-to-refresh list: a RecyclerView inside a SwipeRefreshLayout, an EmptyView over it and a
 * footer line under it. Pulling down calls the listener's onRefresh; binding the last row asks
 * for the next page through the adapter's LoadMoreListener, which calls onLoadMore.
 */
public class RefreshNewRecyclerView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_NO_MORE = 3;

    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final EmptyView emptyView;
    public final TextView footerView;
    /**
     * Read only to count rows in setFooterStatus; it is not attached to recyclerView here.
     */
    public RefreshListAdapter adapter;
    public OnRefreshListener refreshListener;
    /**
     * Starts at 0, which is none of the three statuses, so the first last-row bind may ask for a
     * page.
     */
    public int footerStatus;

    public RefreshNewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout content = new FrameLayout(context);
        // Height 0 with weight 1 gives the list all the height left after the footer's wrapped
        // height.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(this);
        content.addView(swipeRefreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new EmptyView(context, null);
        emptyView.contentViews.add(swipeRefreshLayout);
        content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels, truncated: at density 2.75 that is 27.5, kept as 27.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setVisibility(View.GONE);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 1 loading, 2 page loaded, 3 no more pages (with no rows at all the empty view shows).
     */
    public void setFooterStatus(int status) {
        footerStatus = status;
        if (status == STATUS_LOADING) {
            footerView.setText("加载中...");
            footerView.setVisibility(View.VISIBLE);
        } else if (status == STATUS_NO_MORE) {
            // With no rows at all, the footer hides and the empty view covers the list instead.
            if (adapter == null || adapter.getItemCount() == 0) {
                footerView.setVisibility(View.GONE);
                emptyView.show();
            } else {
                footerView.setText("没有更多了");
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            // STATUS_COMPLETE, or any other value, hides the footer and lets LoadMoreListener ask
            // for the next page again.
            footerView.setVisibility(View.GONE);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A list adapter that asks for the next page when its last row is bound.
     */
    public abstract static class RefreshListAdapter<T> extends ListBaseAdapter<T> {
        public LoadMoreListener loadMoreListener;

        public RefreshListAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Only the last position triggers this: with 20 rows, binding position 19 does. post
            // runs the request after the current layout pass, outside the bind.
            if (position == getItemCount() - 1 && loadMoreListener != null) {
                loadMoreListener.recyclerView.post(loadMoreListener);
            }
        }
    }
}
