/*
 * An Api callback that reloads the word list through the fragment when the call succeeds,
 * replacing the rows instead of appending.
 */
package wordlist;

import com.brilavio.autocue.api.Api;
import com.brilavio.autocue.ui.fragment.WordListFragment;

public class WordListLoadCallback implements Api.Callback<Object> {

    public final WordListFragment wordListFragment;

    public WordListLoadCallback(WordListFragment wordListFragment) {
        this.wordListFragment = wordListFragment;
    }

    @Override
    public void onSuccess(Object result) {

        wordListFragment.loadWords(false);
    }

    /**
     * A failure is ignored, so the list stays as it was.
     */
    @Override
    public void onFial(int errorCode, String msg) {

    }

}
