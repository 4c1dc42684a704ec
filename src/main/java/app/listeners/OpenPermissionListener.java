/*
 * Handles a dialog button by closing the dialog and showing the floating words window with the
 * script being edited, reaching the editor through the ConfirmCallback's stored AddWordsListener.
 */
package app.listeners;

import android.content.DialogInterface;

import app.floatwindow.FloatWordsWindow;
import com.brilavio.autocue.ui.WordsAddActivity;

public class OpenPermissionListener implements DialogInterface.OnClickListener{
    public final ConfirmCallback outer;

    public OpenPermissionListener(ConfirmCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        WordsAddActivity activity = this.outer.addWordsListener.activity;
        FloatWordsWindow.show(activity.activity, activity.editingWords);

    }
}
