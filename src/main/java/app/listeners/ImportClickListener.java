package app.listeners;

import android.content.DialogInterface;

import app.floatwindow.FloatBoardWindow2;
import com.brilavio.autocue.ui.WordsAddActivity;

public class ImportClickListener implements DialogInterface.OnClickListener{
    public final ConfirmCallback outer;

    public ImportClickListener(ConfirmCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        WordsAddActivity activity = this.outer.addWordsListener.activity;
        // Shows the floating board with the text being edited, reached through the callback chain.
        FloatBoardWindow2.show(activity.activity, activity.editingWords);

    }
}
