/*
 * Forwards a tap on the editor's button to the activity's confirmExitOrSave and leaves every
 * decision to that method.
 */
package app.listeners;

import android.view.View;

import com.brilavio.autocue.ui.WordsAddActivity;

public class WordsAddButtonListener implements View.OnClickListener {
    public final WordsAddActivity activity;

    public WordsAddButtonListener(WordsAddActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        this.activity.confirmExitOrSave();

    }
}
