/*
 * Receives the settings dialog's refresh signal and makes the board activity reapply its board
 * parameters each time refresh is called.
 */
package app.listeners;

import app.board.BoardSettingsDialog;
import com.brilavio.autocue.ui.WordBoardActivity;

public class BoardOptionsCallback implements BoardSettingsDialog.SettingsListener{
    public final WordBoardActivity activity;

    public BoardOptionsCallback(WordBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        this.activity.applyBoardParams();

    }
}
