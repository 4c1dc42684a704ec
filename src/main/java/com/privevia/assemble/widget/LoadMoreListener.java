package com.privevia.assemble.widget;

/**
 * Posted by the list adapter when its last row is bound (after the layout pass): asks the list's
 * refresh listener for the next page unless a page is loading or there is no more.
 */
public class LoadMoreListener implements Runnable {
    public final RefreshNewRecyclerView recyclerView;

    public LoadMoreListener(RefreshNewRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        if (recyclerView.footerStatus == RefreshNewRecyclerView.STATUS_LOADING
                || recyclerView.footerStatus == RefreshNewRecyclerView.STATUS_NO_MORE
                || recyclerView.refreshListener == null) {
            return;
        }
        recyclerView.setFooterStatus(RefreshNewRecyclerView.STATUS_LOADING);
        recyclerView.refreshListener.onLoadMore();
    }
}
