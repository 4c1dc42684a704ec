/*
 * Toggles board scrolling and uses the play button's visibility as the paused flag: a hidden
 * button means scrolling, and a visible one means paused.
 */
package app.listeners;

import android.view.View;

import com.brilavio.autocue.ui.WordBoardActivity;

public class BoardToggleClickListener implements View.OnClickListener{
    public final WordBoardActivity activity;


    public BoardToggleClickListener(WordBoardActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For example, while scrolling the button is GONE, so a tap shows it and pauses; the next
        // tap hides it and resumes.
        if (this.activity.playButton.getVisibility() == View.GONE) {
            this.activity.playButton.setVisibility(View.VISIBLE);
            this.activity.scrollView.pauseScroll();
        } else {
            this.activity.playButton.setVisibility(View.GONE);
            this.activity.scrollView.startScroll();
        }

    }
}
