/*
 * Opens the board settings dialog and wires a BoardOptionsCallback into it, so that the dialog's
 * refresh calls end in the activity's applyBoardParams.
 */
package app.listeners;

import android.view.View;

import app.board.BoardSettingsDialog;
import com.brilavio.autocue.ui.WordBoardActivity;

import java.util.Objects;

public class BoardOptionsClickListener implements View.OnClickListener {
    public final WordBoardActivity activity;

    public BoardOptionsClickListener(WordBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WordBoardActivity activity = this.activity;
        Objects.requireNonNull(activity);
        BoardSettingsDialog dialog = new BoardSettingsDialog(activity.activity);
        // Assigned before show, so the callback is in place for the whole time the dialog is open.
        dialog.listener = new BoardOptionsCallback(activity);
        dialog.show();

    }
}
