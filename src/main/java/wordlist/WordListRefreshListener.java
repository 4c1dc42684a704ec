package wordlist;

import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.brilavio.autocue.ui.fragment.WordListFragment;

/**
 * Holds the word list fragment that a refresh applies to.
 */
public class WordListRefreshListener implements RefreshNewRecyclerView.OnRefreshListener {

    public final WordListFragment wordListFragment;

    public WordListRefreshListener(WordListFragment wordListFragment) {
        this.wordListFragment = wordListFragment;
    }

    /**
     * Pull to refresh reloads from page 0, replacing the rows.
     */
    @Override
    public void onRefresh() {
        wordListFragment.pageIndex = 0;
        wordListFragment.loadWords(false);
    }

    /**
     * The end of the list was reached: the next page is appended.
     */
    @Override
    public void onLoadMore() {
        wordListFragment.pageIndex++;
        wordListFragment.loadWords(true);
    }
}
