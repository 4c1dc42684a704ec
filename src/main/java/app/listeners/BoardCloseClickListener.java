/*
 * Closes the teleprompter board screen when its close control is tapped, by finishing the activity
 * held in the field.
 */
package app.listeners;

import android.view.View;

import com.brilavio.autocue.ui.WordBoardActivity;

public class BoardCloseClickListener implements View.OnClickListener {
    public final WordBoardActivity activity;

    public BoardCloseClickListener(WordBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();

    }
}
