package com.brilavio.autocue.ui.fragment;

import android.view.View;

import com.privevia.assemble.widget.EmptyView;
import com.privevia.assemble.widget.RefreshNewRecyclerView;

import java.util.List;

/**
 * Applied after a page loads. A non-empty page shows the content views, hides the empty view and
 * sets the footer to STATUS_COMPLETE. A null or empty page sets STATUS_NO_MORE.
 */
public class FooterStatusUpdater implements Runnable{
    public final WordListFragment owner;
    public final List items;

    public FooterStatusUpdater(WordListFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        if (items != null && items.size() != 0) {
            EmptyView emptyView = owner.recyclerView.emptyView;
            for (int i = 0; i < emptyView.contentViews.size(); ++i) {
                emptyView.contentViews.get(i).setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
            owner.recyclerView.setFooterStatus(RefreshNewRecyclerView.STATUS_COMPLETE);
        } else {
            owner.recyclerView.setFooterStatus(RefreshNewRecyclerView.STATUS_NO_MORE);
        }
    }
}
