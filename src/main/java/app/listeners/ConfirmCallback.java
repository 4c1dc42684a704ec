/*
 * Listens to the switch-type dialog and holds the AddWordsListener whose activity the later dialog
 * handlers use.
 */
package app.listeners;

import app.board.SwitchTypeDialog;

public class ConfirmCallback implements SwitchTypeDialog.OnSwitchTypeListener {
    public final AddWordsListener addWordsListener;

    public ConfirmCallback(AddWordsListener listener) {
        this.addWordsListener = listener;
    }

}
