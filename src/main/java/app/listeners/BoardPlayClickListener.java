/*
 * Makes the play button act like a tap on the scrolling text view, reusing whatever click handling
 * that view has registered.
 */
package app.listeners;

import android.view.View;

import com.brilavio.autocue.ui.WordBoardActivity;

public class BoardPlayClickListener implements View.OnClickListener {
    public final WordBoardActivity activity;

    public BoardPlayClickListener(WordBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.scrollView.performClick();
    }

}
