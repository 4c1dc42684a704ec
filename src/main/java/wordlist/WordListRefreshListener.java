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
}
